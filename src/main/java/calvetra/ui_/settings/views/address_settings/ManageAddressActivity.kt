/*
 * Lists the user's saved addresses; inside the cart flow a row can be deleted, and outside it a
 * row is picked as the default. onActivityInject injects the presenter and attaches this view, and
 * each presenter result comes back to onResponse tagged with its request type. Every onResume asks
 * for the list again, and so does each successful delete. This keeps the adapter and the cached
 * SAVED_ADDRESSES preference in line with the latest response. The FROM_CART extra is read before
 * the adapter is built and decides what a row click does.
 */
package calvetra.ui_.settings.views.address_settings

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_models.response_.BaseResponseModel
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.callback_iface.OnItemClickListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.db_.address.AddressUtils
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest
import calvetra.ui_.settings.adapter_.AddressAdapter
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.model.AddressListResponse
import calvetra.ui_.settings.model.RequestDeleteAddress
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.belnonor.setup.R
import com.google.gson.Gson

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class ManageAddressActivity : CoreActivity(), SettingsView {

    /**
     * Assigned in initAdapter during onCreate; onResponse replaces its contents or clears it when
     * the address list arrives.
     */
    lateinit var addressAdapter: AddressAdapter

    override fun getScreenUi(): Int {
        return R.layout.layout_manage_address
    }

    @Inject lateinit var presenter: SettingsPresenter

    override fun onError(it: Throwable) {
    }

    /**
     * The settings component is built on top of the app component and fills the presenter field;
     * attaching the view afterwards routes the presenter's results into onResponse.
     */
    override fun onActivityInject() {
        DaggerSettingsComponent.builder().appComponent(getAppcomponent())
            .settingsModule(SettingsModule())
            .build()
            .inject(this)
        presenter.attachView(this)
    }

    var TAG:String ="ManageAddressActivity"
    /**
     * The type tells which request answered, and result is cast to that request's model. Replies
     * whose response_code is not the success code are ignored, and so are unknown types.
     */
    override fun onResponse(result: Any, type: Int) {
        DebugExtensions.log(this,TAG +"   "+(Gson().toJson(result)))

        if (type == NetworkRequest.REQUEST_ALL_ADDRESSES) {
            var obj = result as AddressListResponse
            if (obj.response_code == NetworkCodes.SUCCEES.nCodes) {
                // A non-empty list replaces the adapter rows and is cached as JSON; the event is
                // posted sticky, so a subscriber that registers later still receives it.
                if (!obj.response_obj.isEmpty()) {
                    addressAdapter.updateAll(obj.response_obj)
                    Prefs.putString(CommonValues.SAVED_ADDRESSES, "" + Gson().toJson(obj.response_obj))
                    EventBus.getDefault()
                            .postSticky(CustomEvent(EVENTS.NOTIFY_NEAR_BY_SAVED_ADDRESS, true))
                } else {
                    // An empty list stores the literal text "null" as the cache, removes the
                    // recent address, posts the same sticky event and empties the adapter.
                    Prefs.putString(CommonValues.SAVED_ADDRESSES,"null")
                    AddressUtils.removeRercentAddress(this)
                    EventBus.getDefault()
                            .postSticky(CustomEvent(EVENTS.NOTIFY_NEAR_BY_SAVED_ADDRESS, true))
                    addressAdapter?.clear()
                }
            }
        } else if (type == NetworkRequest.REQUEST_DELETE_ADDRESS) {
            var obj = result as BaseResponseModel
            if (obj.response_code == NetworkCodes.SUCCEES.nCodes) {
                // A delete does not remove the row locally; the whole list is fetched again, so
                // the caching and event steps above run once more.
                getSavedAddresses()
            }
        }
    }

    override fun noResult() {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.commonToolbar).setBackgroundColor(resources.getColor(R.color.colorWhite))
        findViewById<TextView>(R.id.commmonTitletoolbar).setTextColor(resources.getColor(R.color.colorToolbarText))
        findViewById<ImageView>(R.id.backCommonToolbar).setColorFilter(resources.getColor(R.color.colorTextLabel))
        AppUtils.statusBarIconTheme(this,true)
        findViewById<ImageView>(R.id.backCommonToolbar).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.commmonTitletoolbar).setText(R.string.str_manage_address)
        findViewById<TextView>(R.id.addAddressBtn).setOnClickListener {
        }

        navigationData()
        initAdapter()
    }

    /**
     * Defaults to true both here and when the extra is absent. It must be set before initAdapter,
     * because the adapter receives the value when it is constructed.
     */
    private var isfromCart = true
    private fun navigationData() {
        isfromCart = intent.getBooleanExtra(CommonValues.FROM_CART, true)
    }

    /**
     * Fetching on every resume refreshes the list after the user returns from another screen.
     */
    override fun onResume() {
        super.onResume()
        getSavedAddresses()
    }

    private fun getSavedAddresses() {
        presenter.getSavedAddresses(NetworkRequest.REQUEST_ALL_ADDRESSES)
    }


    private fun initAdapter() {
        val addressRecyclar = findViewById<RecyclerView>(R.id.addressRecyclar)
        addressAdapter = AddressAdapter(this, ArrayList(), isfromCart, object : OnItemClickListener<Any> {
            // position is unused; type selects the action and t is the row payload supplied by the
            // adapter.
            override fun onItemClick(view: View, position: Int, type: Int, t: Any?) {
                Log.e(" onItemClick ", "  " + type)
                // Outside the cart flow, picking an address makes it the default and closes the screen
                if (!isfromCart) {
                    presenter.saveSelectedAddressAsDefault(this@ManageAddressActivity, t as AddressListResponse.ResponseObj)
                    // t must be a ResponseObj here; the presenter saves it as the default, and
                    // then the sticky update event is posted before the screen closes.
                    EventBus.getDefault()
                            .postSticky(CustomEvent(EVENTS.NOTIFY_ADDRESS_UPDATE, true))
                    finish()
                } else {
                    // Deleting asks for confirmation first. In this branch t is cast to String and
                    // wrapped in RequestDeleteAddress, which differs from the ResponseObj cast in
                    // the branch above.
                    if (type == CommonValues.DELETE) {
                        AppDialogs.openDialogTwoButton(this@ManageAddressActivity,
                                getString(R.string.str_deleting_your_saved_address),
                                getString(R.string.str_deleting_your_saved_address_message), object : OnBottomDialogItemListener<Any> {
                            override fun onItemClick(view: View, position: Int, type: Int, t1: Any) {
                                // The dialog reports its own type. Only DELETE sends the request,
                                // and it uses the captured outer t, not t1.
                                if (type == CommonValues.DELETE)
                                    presenter.deletedAddess(NetworkRequest.REQUEST_DELETE_ADDRESS, RequestDeleteAddress(t as String))
                            }
                        })
                    } else if (type == CommonValues.EDIT) {
                    }
                }
            }
        })
        addressRecyclar.adapter = addressAdapter
        // The list scrolls vertically in normal, non-reversed order.
        addressRecyclar.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

}
