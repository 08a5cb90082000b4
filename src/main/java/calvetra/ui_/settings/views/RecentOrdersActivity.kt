/*
 * Shows the user's recent orders in a shimmer list. onCreate styles the toolbar, builds the
 * adapter with an empty list and then asks the injected SettingsPresenter for orders, tagged with
 * REQUEST_RECENT_ORDERE. The reply comes back through onResponse, which matches that code and
 * replaces the adapter's items. The presenter must be injected and attached in onActivityInject
 * before getRecentOrders runs, or the lateinit access throws. The progress and no-result callbacks
 * do nothing, so nothing on screen changes while loading or when there are no orders.
 */
package calvetra.ui_.settings.views

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.settings.adapter_.RecentOrdersAdapter
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.RecentOrdersResponse
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.belnonor.setup.R
import com.google.gson.Gson

import javax.inject.Inject

class RecentOrdersActivity : CoreActivity(), SettingsView {
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun noResult() {

    }

    @Inject
    lateinit var presenter: SettingsPresenter
    /**
     * Set only inside initAdapter. onResponse dereferences it, so it must be assigned before any
     * response arrives.
     */
    lateinit var recentAdapter: RecentOrdersAdapter
    var TAG = RecentOrdersActivity::class.java.simpleName

    /**
     * Builds the settings Dagger component from the app component to fill presenter. attachView
     * then lets the presenter call back into this activity's SettingsView methods.
     */
    override fun onActivityInject() {
        DaggerSettingsComponent.builder()
            .appComponent(getAppcomponent())
            .settingsModule(SettingsModule())
            .build()
            .inject(this)
        presenter.attachView(this)
    }

    override fun onError(it: Throwable) {

    }

    override fun onResponse(result: Any, requestCode: Int) {
        // Logs the whole result serialised to JSON, tagged with the class's simple name.
        DebugExtensions.log(this, TAG + "   " + Gson().toJson(result))
        when (requestCode) {
            // request code of the recent orders call
            NetworkRequest.REQUEST_RECENT_ORDERE -> {
                // The cast assumes this request code always delivers a RecentOrdersResponse; any
                // other type throws ClassCastException.
                val data = result as RecentOrdersResponse
                // The adapter is updated only for a success code with a non-empty list. A null or
                // empty list leaves the current items unchanged, so the list stays empty on first
                // load.
                if (data.response_code!!.equals(NetworkCodes.SUCCEES.nCodes) && data.response_obj != null && data.response_obj!!.size > 0) {
                    recentAdapter.updateAll(data.response_obj!!)
                }
            }
        }
    }

    override fun getScreenUi(): Int {
        return R.layout.layout_recent_orders_screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        findViewById<View>(R.id.commonToolbar).setBackgroundColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.commmonTitletoolbar).setTextColor(resources.getColor(R.color.colorTextLabel))
        findViewById<ImageView>(R.id.backCommonToolbar).setColorFilter(resources.getColor(R.color.colorTextLabel))
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.str_recent_orders)
        AppUtils.statusBarIconTheme(this, true)


        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener {
            onBackPressed()
        }
        // initAdapter has to come before getRecentOrders so that recentAdapter exists when
        // onResponse runs.
        initAdapter()

        getRecentOrders()

    }

    private fun getRecentOrders() {
        // REQUEST_RECENT_ORDERE tags this request, and onResponse matches on the same code.
        presenter.getRecentOrders(NetworkRequest.REQUEST_RECENT_ORDERE)
    }

    private fun initAdapter() {
        val recentOrdersRecyclar = findViewById<ShimmerRecyclerView>(R.id.recentOrdersRecyclar)

        // Starts with an empty ArrayList and stores the same instance in recentAdapter through
        // also, so later updates reach the list that is displayed.
        recentOrdersRecyclar.adapter = RecentOrdersAdapter(
            this,
            ArrayList(),
            object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                    // item clicks are not handled on this screen
                }
            }).also {
            recentAdapter = it
        }
        // A vertical, non-reversed layout, so orders appear top to bottom in the order the
        // response gives them.
        recentOrdersRecyclar.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    }
}
