/*
 * Shows the user's wallet history as a list. Dagger injects the presenter in onActivityInject,
 * which attaches this activity as its view. onCreate then sets up the toolbar, builds the adapter
 * and its shimmer placeholder rows, and asks the presenter for the history one second later. The
 * result comes back through the SettingsView callbacks onResponse and onError. These replace the
 * placeholders with the entries, an empty-history text or a snackbar message. historyAdapter is
 * shared state: initAdpater creates it and onResponse fills it.
 */
package calvetra.ui_.settings.views.wallet

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.settings.adapter_.WalletHistoryAdapter
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.WalletHistoryResponse
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.belnonor.setup.R

import javax.inject.Inject

class WalletHistoryActivity : CoreActivity(), SettingsView {

    @Inject
    lateinit var presenter: SettingsPresenter
    /**
     * Assigned inside initAdpater through also. onResponse writes rows into it, so reading it
     * before initAdpater has run throws UninitializedPropertyAccessException.
     */
    lateinit var historyAdapter: WalletHistoryAdapter


    override fun onActivityInject() {
        DaggerSettingsComponent.builder().appComponent(appcomponent).settingsModule(SettingsModule())
            .build().inject(this)

        // After this, the presenter's getView reaches this activity. BasePresenter ignores the
        // call while it already holds a live view.
        presenter.attachView(this)
    }

    override fun getScreenUi(): Int = R.layout.layout_wallet_history


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        // Must run before getWalletHistory, because the response handler pushes rows into
        // historyAdapter.
        initAdpater()
        getWalletHistory()
    }

    private fun initAdpater() {
        val historyRecyclar = findViewById<ShimmerRecyclerView>(R.id.historyRecyclar)
        // The list starts empty, and the click listener below does nothing with taps.
        historyRecyclar.adapter =
            WalletHistoryAdapter(this, arrayListOf(), object : OnItemClickListener<Any> {
                override fun onItemClick(view: View, pos: Int, flage: Int, item: Any) {

                }
            }).also { historyAdapter = it }
        historyRecyclar.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The placeholder rows stay on screen until onResponse or onError hides them.
        findViewById<ShimmerRecyclerView>(R.id.historyRecyclar).showShimmerAdapter()
    }

    private fun getWalletHistory() {
        // The request is posted to the current thread's looper and sent about one second after
        // onCreate.
        Handler().postDelayed({
            presenter.apiRequestWalletHistory(NetworkRequest.REQUEST_WALLET_HISTORY)
        }, 1000)
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun noResult() {
    }

    /**
     * A failed request puts the list's adapter back in place of the placeholder rows and says so.
     */
    override fun onError(it: Throwable) {
        findViewById<ShimmerRecyclerView>(R.id.historyRecyclar).hideShimmerAdapter()
        AppUtils.showSnackBar(this, getString(R.string.str_no_internet_msg))
    }

    /**
     * Only REQUEST_WALLET_HISTORY is handled. Any other rcode leaves the screen unchanged; a
     * response_code other than success stops the placeholder rows and shows the server's message.
     */
    override fun onResponse(response: Any, rcode: Int) {
        when (rcode) {
            NetworkRequest.REQUEST_WALLET_HISTORY -> {
                val historyResponse = response as WalletHistoryResponse
                // Any code other than the success code takes the else branch and shows the
                // server's response_message.
                if (historyResponse.response_code.equals(NetworkCodes.SUCCEES.nCodes)){
                    // Example: a successful response with three entries loads all three into the
                    // adapter, hides the empty text, shows the list and removes the placeholders.
                    if (historyResponse.response_obj!==null && historyResponse.response_obj?.size!!>0)
                    {
                        historyAdapter.updateAll(historyResponse.response_obj!!)
                        findViewById<TextView>(R.id.noHistoryText).visibility=View.GONE
                        findViewById<ShimmerRecyclerView>(R.id.historyRecyclar).visibility=View.VISIBLE
                        findViewById<ShimmerRecyclerView>(R.id.historyRecyclar).hideShimmerAdapter()
                    }else{

                        // A null or empty list hides the whole recycler, placeholders included,
                        // and shows the no-history text instead.
                        findViewById<TextView>(R.id.noHistoryText).visibility=View.VISIBLE
                        findViewById<ShimmerRecyclerView>(R.id.historyRecyclar).visibility=View.GONE
                    }

                } else {
                    findViewById<ShimmerRecyclerView>(R.id.historyRecyclar).hideShimmerAdapter()
                    AppUtils.showSnackBar(this, historyResponse.response_message)
                }
            }
        }
    }

    private fun initToolbar() {
        AppUtils.makeStatusBarTransparent(this)
        findViewById<TextView>(R.id.toolbarBackBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toolbarProfileBtn).visibility = View.GONE

        // The back button finishes the screen the same way the system back key does.
        findViewById<TextView>(R.id.toolbarBackBtn).setOnClickListener { onBackPressed() }
    }

}
