/*
 * Shows the user's referrals in two tabs, redeemed and active, each with its own adapter on one
 * shared RecyclerView. Dagger injects the presenter, and the activity attaches itself to it as the
 * SettingsView that receives results. onCreate wires the tab buttons, builds both adapters, then
 * asks the presenter for the referral list after a short delay. onResponse fills the adapters.
 * Switching tabs swaps the adapter and shows either the list or the empty message, depending on
 * that adapter's item count.
 */
package calvetra.ui_.settings.views.profile

import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import calvetra.app_core.CoreActivity
import calvetra.app_util.AppUtils
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.settings.RedmeedReferalsAdapter
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.RedemedListResponse
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.belnonor.setup.R
import com.google.gson.Gson

import kotlinx.android.synthetic.main.layout_your_referrals.*

import javax.inject.Inject

class YourReferralsActivity : CoreActivity(), SettingsView {

    @Inject
    lateinit var presenter: SettingsPresenter

    override fun onActivityInject() {

        DaggerSettingsComponent.builder()
                .appComponent(appcomponent)
                .settingsModule(SettingsModule())
                .build()
                .inject(this)

        // Registers this activity as the view the presenter reports to, so results for the
        // referral request arrive in onResponse below.
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()

        redeemedBtn.setOnClickListener {

            showRedeemedView()
        }

        activeBtn.setOnClickListener {

            showActivView()
        }

        initAdapter()

        getRedeemedList()
    }

    private fun getRedeemedList() {
        // The request runs 100 ms later on the current thread's looper rather than directly inside
        // onCreate.
        Handler().postDelayed(
                {
                    presenter.requestReferralsList(NetworkRequest.REQUEST_REFERRAL_LIST)

                }, 100
        )

    }

    lateinit var referalsAdapter: RedmeedReferalsAdapter

    lateinit var activeAdapter: RedmeedReferalsAdapter

    private fun initAdapter() {

        referalsAdapter = RedmeedReferalsAdapter(this, ArrayList(), object : OnItemClickListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, item: Any?) {

            }

        })

        // Only the redeemed adapter is attached at setup, so the redeemed list is what shows
        // first. Neither tab button gets its selected styling until one is tapped.
        redmeedReferals.adapter = referalsAdapter

        redmeedReferals.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The active adapter stays detached until showActivView swaps it onto the shared
        // RecyclerView.
        activeAdapter = RedmeedReferalsAdapter(this, ArrayList(), object : OnItemClickListener<Any> {
            override fun onItemClick(view: View, position: Int, type: Int, item: Any?) {

            }

        })

        redmeedReferals.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

    }

    private fun showActivView() {
        //show active data
        activeBtn.setBackgroundResource(R.drawable.rectangle_background)
        activeBtn.setTextColor(resources.getColor(R.color.colorWhite))
        redeemedBtn.setBackgroundResource(R.drawable.rectangle_background_white)
        redeemedBtn.setTextColor(resources.getColor(R.color.colorPrimary))

        // A tab switch is just an adapter swap. Until a response fills the adapters, both counts
        // are 0, so either tab shows the no-data message.
        redmeedReferals.adapter = activeAdapter
        if (activeAdapter.itemCount > 0) {
            redmeedReferals.visibility = View.VISIBLE
            noDataTxtMsg.visibility = View.GONE
        } else {
            redmeedReferals.visibility = View.GONE
            noDataTxtMsg.visibility = View.VISIBLE
        }

    }

    private fun showRedeemedView() {
        //show redeemed data
        redeemedBtn.setBackgroundResource(R.drawable.rectangle_background)
        redeemedBtn.setTextColor(resources.getColor(R.color.colorWhite))
        activeBtn.setBackgroundResource(R.drawable.rectangle_background_white)
        activeBtn.setTextColor(resources.getColor(R.color.colorPrimary))

        redmeedReferals.adapter = referalsAdapter
        if (referalsAdapter.itemCount > 0) {
            redmeedReferals.visibility = View.VISIBLE
            noDataTxtMsg.visibility = View.GONE
        } else {
            redmeedReferals.visibility = View.GONE
            noDataTxtMsg.visibility = View.VISIBLE
        }
    }

    private fun initToolbar() {

        AppUtils.changeStatusBarColor(this, R.color.colorPrimary, false)

        commonToolbar.visibility = View.VISIBLE

        commmonTitletoolbar.setText(R.string.your_refrers)

        backCommonToolbar.setImageResource(R.mipmap.back)

        backCommonToolbar.setOnClickListener { onBackPressed() }

    }

    override fun getScreenUi(): Int {
        return R.layout.layout_your_referrals
    }

    override fun showProgress() {

    }

    override fun hideProgress() {
    }

    /**
     * noResult, onError and the progress callbacks have empty bodies, so failed or empty requests
     * cause no visible change.
     */
    override fun noResult() {
    }

    override fun onError(it: Throwable) {
    }

    override fun onResponse(result: Any, requestCode: Int) {

        DebugExtensions.log(this, "onResponse " + Gson().toJson(result));

        // Only the referral-list request is handled here; other request codes are ignored.
        if (requestCode == NetworkRequest.REQUEST_REFERRAL_LIST) {

            // The cast assumes every REQUEST_REFERRAL_LIST result is a RedemedListResponse; any
            // other type would throw ClassCastException here.
            val response: RedemedListResponse = result as RedemedListResponse;

            if (response.response_code == NetworkCodes.SUCCEES.nCodes) {

                if (response.response_obj != null) {

                    // The list and empty-message visibility set here follow the redeemed items;
                    // if the active tab is already shown, showActivView sets them again below.
                    if (response.response_obj.redeemed.size > 0) {
                        // updateAll runs only for a non-empty list. An empty redeemed list leaves
                        // the adapter's earlier items in place but still hides the list.
                        referalsAdapter.updateAll(response.response_obj.redeemed);
                        redmeedReferals.visibility = View.VISIBLE
                        noDataTxtMsg.visibility = View.GONE
                    } else {
                        redmeedReferals.visibility = View.GONE
                        noDataTxtMsg.visibility = View.VISIBLE
                    }

                    if (response.response_obj.active.size > 0) {
                        // As with redeemed, an empty active list leaves the active adapter
                        // untouched.
                        activeAdapter.updateAll(response.response_obj.active);
                    }
                    // Comparing the attached adapter by identity reveals the visible tab. The
                    // redeemed tab needs no redraw because the branch above already set its
                    // visibility, but the active tab must recompute it from its own count.
                    if (redmeedReferals.adapter == activeAdapter) showActivView()
                }
            } else {

                // When the response code is not success, the server's message is shown as a toast
                // and both adapters keep their contents.
                AppUtils.showToast(response.response_message)

            }
        }

    }


}
