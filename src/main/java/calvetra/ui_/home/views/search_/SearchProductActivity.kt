/*
 * Search screen that sends typed text to the home presenter as a product query and shows a shimmer
 * placeholder in the result list while loading. The presenter is a lateinit field, so
 * onActivityInject must have run before the first query: it builds the Dagger component, injects
 * the presenter and attaches this activity as its view. The presenter then reports back through
 * onResponse, showProgress and hideProgress. onCreate styles the shared toolbar, sets up the list
 * with an empty adapter, and only then registers the query listener that triggers requests.
 */
package calvetra.ui_.home.views.search_

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.net_.NetworkRequest
import calvetra.ui_.home.adapter_.ProductsAdapter
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.request.RequestProductsModel
import calvetra.ui_.home.model.response.AllProductsresponseModel

import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.belnonor.setup.R
import com.google.gson.Gson

import java.util.ArrayList

import javax.inject.Inject

class SearchProductActivity : CoreActivity(), HomeView {
    /**
     * Presenter errors are ignored here, so a failed search changes nothing on screen.
     */
    override fun onError(it: Throwable) {
    }


    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Assigned in initProductAdapter during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var productAdapter: ProductsAdapter
    /**
     * Replaced by a new instance on every qualifying text change rather than updated in place.
     */
    lateinit var requestproductModel: RequestProductsModel

    /**
     * Prefix for the debug log written in onResponse.
     */
    var TAG: String = SearchProductActivity::class.java.simpleName

    override fun onActivityInject() {
        DaggerHomeComponent.builder().appComponent(appcomponent).homeModule(HomeModule()).build()
            .inject(this)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<View>(R.id.commonToolbar)
            .setBackgroundColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.commmonTitletoolbar).setTextColor(
            resources.getColor(
                R.color.colorTextLabel
            )
        )
        findViewById<ImageView>(R.id.backCommonToolbar).setColorFilter(
            resources.getColor(R.color.colorTextLabel)
        )
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.str_search_results)
        // Leaves the screen first, then hides the keyboard using the back button as the view to
        // resolve it from.
        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener(View.OnClickListener {
            onBackPressed()
            (AppUtils.hideKeyboard(findViewById<ImageView>(R.id.backCommonToolbar)))
        })
        initProductAdapter()


        initSearchView()
    }

    private fun initSearchView() {
        findViewById<SearchView>(R.id.searchViewProduct).setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                Log.d("onQueryTextChange", "  $newText")
                // Only text of three or more characters that is not all whitespace is sent to the
                // server, and shows the result list again. Shorter or blank text hides both the
                // result list and the no-result layout, so clearing the box leaves neither visible.
                if (!newText.isBlank() && newText.length > 2) {
                    findViewById<ShimmerRecyclerView>(R.id.searchProductItemsRecyclar).visibility =
                        View.VISIBLE
                    // Each qualifying keystroke sends its own request, so typing "shoe" sends one
                    // for "sho" and then one for "shoe".
                    requestSearchQuery(newText)
                } else {
                    findViewById<ShimmerRecyclerView>(R.id.searchProductItemsRecyclar).visibility =
                        View.GONE
                    findViewById<View>(R.id.noSearcResultLayout).visibility = View.GONE
                }
                // Returning true marks the text change as handled by this listener.
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                Log.d("onQueryTextSubmit", "  $query")
                // Returning false leaves the submit to SearchView's default handling; the
                // submitted text is only logged.
                return false
            }
        })


    }

    /**
     * Builds the query with an empty category id, no tags and results sorted by price in
     * descending order. The REQUEST_ALL_PRODUCTS code is what onResponse matches to recognise the
     * reply.
     */
    private fun requestSearchQuery(newText: String) {
        requestproductModel =
            RequestProductsModel()
        requestproductModel.category_id = ""
        requestproductModel.tags = null
        requestproductModel.sort = "DESC"
        requestproductModel.sort_by = "price"
        requestproductModel.query = (newText)

        presenter.requestAllProducts(NetworkRequest.REQUEST_ALL_PRODUCTS, requestproductModel)
    }

    private fun initProductAdapter() {
        // The placeholder shows from the start and stays until onResponse or hideProgress hides
        // it.
        findViewById<ShimmerRecyclerView>(R.id.searchProductItemsRecyclar).showShimmerAdapter()
        val view: ShimmerRecyclerView =
            (findViewById<ShimmerRecyclerView>(R.id.searchProductItemsRecyclar))

        // Starts with an empty list, and item clicks do nothing.
        productAdapter = ProductsAdapter(this,
            ArrayList(),
            object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, t: Any?) {

                }
            })

        view.setAdapter(productAdapter)
        view.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The list does not pass its scrolling on to an enclosing scrolling parent.
        findViewById<ShimmerRecyclerView>(R.id.searchProductItemsRecyclar).isNestedScrollingEnabled =
            false


    }

    override fun noResult() {

    }

    override fun onResponse(result: Any, responseCode: Int) {
        DebugExtensions.log(this, TAG + "   " + Gson().toJson(result))
        // Hidden for every response before the request code is checked, so replies to other codes
        // also stop the placeholder.
        findViewById<ShimmerRecyclerView>(R.id.searchProductItemsRecyclar).hideShimmerAdapter()

        if (responseCode == NetworkRequest.REQUEST_ALL_PRODUCTS) {
            // Throws ClassCastException if a reply with this code carries any other type.
            var response: AllProductsresponseModel? = result as AllProductsresponseModel


        }

    }


    /**
     * The request code is ignored, so every request shows the same list placeholder.
     */
    override fun showProgress(reqCode: Int) {


        findViewById<ShimmerRecyclerView>(R.id.searchProductItemsRecyclar).showShimmerAdapter()
    }


    override fun hideProgress(reqCode: Int) {
        findViewById<ShimmerRecyclerView>(R.id.searchProductItemsRecyclar).hideShimmerAdapter()

    }

    /**
     * The layout resource for this screen, supplied to CoreActivity through this override.
     */
    override fun getScreenUi(): Int {
        return R.layout.layout_search_screen_activity
    }


}
