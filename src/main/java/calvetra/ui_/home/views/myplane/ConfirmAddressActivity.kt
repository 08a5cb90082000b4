/*
 * Shows a delivery confirmation screen with the user's number, name and address, a contactless or
 * ring-doorbell choice and a time slot, and enables the next button only once an address exists.
 * Address data arrives two ways: updateBasicUserInfo reads the cached user object on every resume,
 * and the presenter's saved-address request replies through onResponse under
 * REQUEST_ALL_ADDRESSES. Both paths build the same address text and toggle the same views. Each
 * preference is saved through BaseApplication as soon as it is picked. EventBus events, received
 * only between onStart and onStop, trigger refreshes or network dialog handling.
 */
package calvetra.ui_.home.views.myplane

import android.graphics.Paint.UNDERLINE_TEXT_FLAG
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import calvetra.app_core.BaseApplication
import calvetra.app_core.CoreActivity
import calvetra.app_models.other_.event.CustomEvent
import calvetra.app_models.other_.event.EVENTS
import calvetra.app_models.other_.event.EVENTS.Companion.MOCK_LOCATION_NOTIFIER
import calvetra.app_models.other_.event.EVENTS.Companion.NETWORK_CONNECTION_CALLBACK
import calvetra.app_util.AppDialogs
import calvetra.app_util.AppUtils.Companion.makeStatusBarTransparent
import calvetra.app_util.CommonValues.Companion.AVAILABLE_SLOTS
import calvetra.app_util.CommonValues.Companion.SAVE_ADDRESSES
import calvetra.app_util.CommonValues.Companion.TOTAL_MONTHLY_CALCULATED
import calvetra.app_util.Prefs
import calvetra.app_util.callback_iface.OnBottomDialogItemListener
import calvetra.app_util.location_utils.geo_locator.utils.DebugExtensions
import calvetra.net_.NetworkCodes
import calvetra.net_.NetworkRequest.Companion.REQUEST_ALL_ADDRESSES
import calvetra.ui_.auth.models.response_model.ResponseObj
import calvetra.ui_.home.di_home.DaggerHomeComponent
import calvetra.ui_.home.di_home.HomeModule
import calvetra.ui_.home.home_mvp.HomePresenter
import calvetra.ui_.home.home_mvp.HomeView
import calvetra.ui_.home.model.response.AvailableSlotsResponseModel
import calvetra.ui_.settings.model.AddressResponseModel
import calvetra.ui_.settings.views.address_settings.AddAddressActivity

import com.belnonor.setup.R
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_confirm_address.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfirmAddressActivity : CoreActivity(), HomeView{
    @Inject
    lateinit var presenter: HomePresenter
    val TAG : String = "ConfirmAddressActivity"

    private val timeList = arrayListOf("10 AM-11 AM", "11 AM-12 PM", "12 PM-1 PM",
            "1 PM-2 PM")

    /**
     * Builds the home Dagger component from the app component and a fresh HomeModule to fill
     * presenter. attachView must come after inject, because presenter is a lateinit that is unset
     * until then.
     */
    override fun onActivityInject() {
        DaggerHomeComponent.builder()
                .appComponent(appcomponent)
                .homeModule(HomeModule())
                .build()
                .inject(this)
        presenter.attachView(this)
    }

    /**
     * The toolbar and view listeners are wired before the address request is queued, so the reply
     * can update fully set-up views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        initView()
        getSavedAddresses()
    }

    /**
     * Re-reads cached user data on every return to the screen, for example after coming back from
     * AddAddressActivity.
     */
    override fun onResume() {
        super.onResume()
        makeStatusBarTransparent(this)
        updateBasicUserInfo()

    }

    override fun getScreenUi(): Int {
        return (R.layout.layout_confirm_address)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop. Being a sticky subscriber, onMessage
        // also receives the last matching sticky event as soon as this registers.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread, so it can touch views directly. removeStickyEvent runs after every
     * event type, including ones with no branch here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessage(event: CustomEvent<Any?>) {
        Log.d("onMessage", " CORE SCREEN " + event.type)

        when (event.type) {
            MOCK_LOCATION_NOTIFIER -> {
            }
            EVENTS.NOTIFY_REFRESH_FRAGMENT -> {
                updateBasicUserInfo()
                getSavedAddresses()
            }
            NETWORK_CONNECTION_CALLBACK -> {
                // The payload is cast unchecked. A non-Boolean payload for this event type throws
                // ClassCastException.
                val isConnected: Boolean = event.payload as Boolean
                if (isConnected) {
                    if (intenetDialog != null) {
                        intenetDialog!!.dismiss()
                        intenetDialog = null
                    }
                } else {
                    showNoInternet()
                }
            }
        }

        removeStickyEvent()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Everything sits in one try, so a failed cast of userData, for example when it is not a
     * ResponseObj, leaves all views as they were.
     */
    private fun updateBasicUserInfo() {
        try {
            val userData = BaseApplication.getInstance().userData as ResponseObj
            userNumberConfirmAddress.text = userData.country_code +" "+ userData.contact
            changeAddressuseNameTxt.text = userData.name
            // performClick runs the listeners set in initView, which also save the preference
            // again. Any other value, including null, selects ring doorbell.
            if (userData.delivery_preference == "CONTACT_LESS") {
                contactlessLayoutHolder.performClick()
            } else {
                ringbellLayoutHolder.performClick()
            }

            // Stored time slot is 1-based; fall back to the first entry when it can't be parsed
            try {
                // For example, a time_slot of "2" selects position 1. The spinner listener later
                // saves position + 1, which is "2" again, so the value round-trips.
                timePrefSpinner.setSelection(userData.time_slot.toInt() - 1)
            } catch (e: Exception) {
                e.printStackTrace()
                timePrefSpinner.setSelection(0)
            }

            userData.address?.let {
                if (!it.address.isNullOrEmpty()) {
                    if (!it.landmark.isNullOrBlank()){
                        // With address A, area B, landmark L and city C, this yields "A,B,\n<land
                        // mark label>-L,\nC". Without a landmark it yields "A,B,\nC".
                        userConfirmedAddress.text = "${it.address}," + "${it.area},\n"+getString(R.string.str_land_mark) +"-"+"${it.landmark},"+"\n${it.city}"
                    }else{
                        userConfirmedAddress.text = "${it.address}," + "${it.area},\n${it.city}"
                    }
                    userConfirmedAddress.visibility = View.VISIBLE
                    changeAddressuseNameTxt.visibility = View.VISIBLE
                    changeAddressBtn.visibility = View.VISIBLE
                    changeAddressBtn.setText(R.string.your_address)
                    nextBtnStep2.isEnabled = true
                    nextBtnStep2.setBackgroundResource(R.drawable.rounded_rectangle_app)
                    nextBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_app)
                    userConfirmedAddress.visibility = View.VISIBLE
                    addAddressTxtBtn.visibility = View.GONE


                } else {
                    userConfirmedAddress.visibility = View.GONE
                    addAddressTxtBtn.visibility = View.VISIBLE
                    changeAddressBtn.setText(R.string.add_address)
                    nextBtnStep2.isEnabled = false
                    nextBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)


                }
            } ?: run {
                userConfirmedAddress.visibility = View.GONE
                addAddressTxtBtn.visibility = View.VISIBLE
                changeAddressBtn.setText(R.string.add_address)
                nextBtnStep2.isEnabled = false
                nextBtnHolder.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Handler() binds to the main looper because this is called from onCreate. The request is
     * posted to run 100 ms later, and its reply arrives in onResponse.
     */
    private fun getSavedAddresses() {
        Handler().postDelayed({
            presenter.getSavedAddress(REQUEST_ALL_ADDRESSES)

        }, 100)

    }

    private fun initToolbar() {
        toolbarBackBtn.visibility = View.VISIBLE
        toolbarProfileBtn.visibility = View.GONE

        toolbarBackBtn.setOnClickListener {
            onBackPressed()
        }
    }


    private fun initView() {
        contactDeliveryMessage.text = Html.fromHtml(getString(R.string.contact_message_txt))
        addAddressTxtBtn.paintFlags = addAddressTxtBtn.paintFlags or UNDERLINE_TEXT_FLAG
        addAddressTxtBtn.setOnClickListener {
        }


        // showProgress hides this button while the loader shows, so it cannot be tapped twice
        // during the 1000 ms delay. The delay then forwards the incoming TOTAL_MONTHLY_CALCULATED,
        // or 0.0f if it is absent, to ChoosePaymentMethodActivity.
        nextBtnStep2.setOnClickListener {
            showProgress(0)
            Handler().postDelayed({
                hideProgress(0)
                var bundle=Bundle()
                bundle.putFloat(TOTAL_MONTHLY_CALCULATED,intent.getFloatExtra(TOTAL_MONTHLY_CALCULATED,0.0f))
                activitySwitcher(this, ChoosePaymentMethodActivity::class.java, bundle)

            }, 1000)

        }

        // The two holders act as a two-way toggle. Each click highlights one option, greys the
        // other and saves the matching preference string.
        contactlessLayoutHolder.setOnClickListener {
            contactlessLayoutHolder.setBackgroundResource(R.drawable.rounded_rectangle_app)
            contatctLessBtn.setTextColor(resources.getColor(R.color.colorWhite))
            ringbellLayoutHolder.setBackgroundResource(R.drawable.rounded_rectangle_grey)
            ringBellBtn.setTextColor(resources.getColor(R.color.colorPrimary))
            BaseApplication.getInstance().saveDeliveryPrefrence("CONTACT_LESS")

        }
        ringbellLayoutHolder.setOnClickListener {
            ringbellLayoutHolder.setBackgroundResource(R.drawable.rounded_rectangle_app)
            ringBellBtn.setTextColor(resources.getColor(R.color.colorWhite))
            contactlessLayoutHolder.setBackgroundResource(R.drawable.rounded_rectangle_grey)
            contatctLessBtn.setTextColor(resources.getColor(R.color.colorPrimary))
            BaseApplication.getInstance().saveDeliveryPrefrence("RING_DOORBELL")

        }
        // This replaces the empty listener set above. It opens AddAddressActivity without extras,
        // while changeAddressBtn passes SAVE_ADDRESSES as true.
        addAddressTxtBtn.setOnClickListener {
            activitySwitcher(this, AddAddressActivity::class.java, null)
        }
        changeAddressBtn.setOnClickListener {
            var bundle= Bundle()
            bundle.putBoolean(SAVE_ADDRESSES,true)
            activitySwitcher(this, AddAddressActivity::class.java, bundle)

        }

        initSpinner()
    }

    fun getTimeList(): ArrayList<String> = timeList

    /**
     * Items come from getDynamicSlots, so the spinner is empty when no slots are cached.
     */
    private fun initSpinner() {

        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getDynamicSlots())
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        timePrefSpinner.adapter = dataAdapter
        timePrefSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Saves the 1-based slot number as a string: position 0 is stored as "1".
                BaseApplication.getInstance().saveTimePrefrence("" + (timePrefSpinner.selectedItemPosition + 1))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Parses the slot JSON cached in Prefs under AVAILABLE_SLOTS and keeps each entry's
     * unformatted text in response order. A null or blank cache returns an empty list and skips
     * Gson.
     */
    private fun getDynamicSlots(): ArrayList<String> {
        var tempList=ArrayList<String>()
        var slotsResponse= Prefs.getString(AVAILABLE_SLOTS,"")
        if (!slotsResponse.isNullOrBlank()){
            var response= Gson().fromJson<AvailableSlotsResponseModel>(slotsResponse,AvailableSlotsResponseModel::class.java)
            response.response_obj.forEach { resposnedobj ->
               tempList.add(resposnedobj.unformatted)
            }
        }
        return tempList
    }



    override fun onError(it: Throwable) {
    }

    /**
     * Logs every reply as JSON. It acts only on REQUEST_ALL_ADDRESSES replies whose response_code
     * matches the success code and whose response_obj is non-null. Any other reply leaves the
     * screen unchanged.
     */
    override fun onResponse(result: Any, reqCode: Int) {
        DebugExtensions.log(this, TAG + "   " + Gson().toJson(result))

        when (reqCode) {
            REQUEST_ALL_ADDRESSES -> {
                var allAddresses = result as AddressResponseModel
                if (allAddresses.response_code == NetworkCodes.SUCCEES.nCodes) {
                    if (allAddresses.response_obj != null) {
                        allAddresses.response_obj!!.let {
                            if (!it.address.isNullOrEmpty()) {
                                changeAddressuseNameTxt.text = it.name
                                if (!it.landmark.isNullOrBlank()){
                                    userConfirmedAddress.text = "${it.address}," + "${it.area},\n"+getString(R.string.str_land_mark) +"-"+"${it.landmark},"+"\n${it.city}"
                                }else{
                                    userConfirmedAddress.text = "${it.address}," + "${it.area},\n${it.city}"
                                }
                                addAddressTxtBtn.visibility = View.GONE
                                userConfirmedAddress.visibility = View.VISIBLE
                                changeAddressuseNameTxt.visibility = View.VISIBLE
                                changeAddressBtn.visibility = View.VISIBLE
                                // Sets the address icon at the start and the change icon at the
                                // end, with no top or bottom drawables.
                                changeAddressBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_your_address, 0, R.mipmap.ic_change_address, 0)
                                nextBtnStep2.isEnabled = true
                                nextBtnStep2.setBackgroundResource(R.drawable.rounded_rectangle_app)
                            } else {
                                addAddressTxtBtn.visibility = View.VISIBLE
                                userConfirmedAddress.visibility = View.GONE
                                changeAddressuseNameTxt.visibility = View.GONE
                                changeAddressBtn.visibility = View.GONE
                                nextBtnStep2.isEnabled = false
                                nextBtnStep2.setBackgroundResource(R.drawable.rounded_rectangle_unselected_btn)

                                AppDialogs.openAddAddressAlert(this@ConfirmAddressActivity, Any(), Any(), object : OnBottomDialogItemListener<Any> {
                                    // The status bar is made transparent again for every dialog
                                    // choice. Only type 1 opens AddAddressActivity with
                                    // SAVE_ADDRESSES set.
                                    override fun onItemClick(view: View, position: Int, type: Int, t: Any) {
                                        makeStatusBarTransparent(this@ConfirmAddressActivity)
                                        if (type==1){
                                            var bundle= Bundle()
                                            bundle.putBoolean(SAVE_ADDRESSES,true)
                                            activitySwitcher(this@ConfirmAddressActivity, AddAddressActivity::class.java, bundle)
                                        }
                                    }

                                })

                            }
                        }
                    }


                }
            }
        }

    }

    /**
     * reqCode is ignored. The loader and next button are always swapped, so only one of them is
     * visible at a time.
     */
    override fun showProgress(reqCode: Int) {
        loaderStep2.visibility = View.VISIBLE
        nextBtnStep2.visibility = View.GONE
    }

    override fun hideProgress(reqCode: Int) {
        loaderStep2.visibility = View.GONE
        nextBtnStep2.visibility = View.VISIBLE
    }


    override fun noResult() {


    }

}
