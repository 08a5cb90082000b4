/*
 * Reads a stored order status into a label and hands a new map to the presenter for styling.
 * onActivityInject builds a settings component, injects the presenter and attaches this screen as
 * its view. onCreate then adds a map fragment whose ready callback uses the presenter, so
 * injection has to be complete before the map is ready.
 */
package calvetra.ui_.settings.views.payments

import android.os.Bundle
import android.widget.TextView

import calvetra.app_core.CoreActivity
import calvetra.app_util.CommonValues
import calvetra.app_util.Prefs
import calvetra.db_.order_status.OrderStatusUtils
import calvetra.ui_.settings.di_settings.DaggerSettingsComponent
import calvetra.ui_.settings.di_settings.SettingsModule
import calvetra.ui_.settings.settings_mvp.SettingsPresenter
import calvetra.ui_.settings.settings_mvp.SettingsView

import com.belnonor.setup.R
import com.google.android.gms.maps.SupportMapFragment

import javax.inject.Inject

/**
 * Tracks the recent order (RECENT_ORDER_ID) on a styled map: its latest stored status.
 */
class OrderTrackingScreen : CoreActivity(), SettingsView {
    @Inject
    lateinit var presenter: SettingsPresenter

    override fun getScreenUi(): Int = R.layout.layout_order_tracking

    override fun onActivityInject() {
        DaggerSettingsComponent.builder().appComponent(getAppcomponent())
            .settingsModule(SettingsModule()).build().inject(this)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The last status stored for the order, if any.
        val orderStatus = OrderStatusUtils.getOderStatus(this, Prefs.getString(CommonValues.RECENT_ORDER_ID, "")!!)
        // The label is blank when no status is stored for that order id.
        findViewById<TextView>(R.id.orderTrackingStatusTxt).text = orderStatus?.orderStatusType ?: ""

        val mapFragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.orderTrackingMap, mapFragment).commit()
        // getMapAsync may be called before the transaction commits. The callback fires later, once
        // the map is ready, and passes it to the presenter together with this activity.
        mapFragment.getMapAsync { presenter.customMap(this, it) }
    }

    override fun onResponse(result: Any, reqCode: Int) {

    }

    override fun onError(it: Throwable) {

    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun noResult() {

    }
}
