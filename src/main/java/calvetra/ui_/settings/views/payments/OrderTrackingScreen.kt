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
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import javax.inject.Inject

/**
 * Tracks the recent order (RECENT_ORDER_ID) on a styled map: its latest status, and the driver's
 * position as socket updates arrive.
 */
class OrderTrackingScreen : CoreActivity(), SettingsView {
    @Inject
    lateinit var presenter: SettingsPresenter

    private var googleMap: GoogleMap? = null
    private var driverMarker: Marker? = null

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
        findViewById<TextView>(R.id.orderTrackingStatusTxt).text = orderStatus?.orderStatusType ?: ""

        val mapFragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.orderTrackingMap, mapFragment).commit()
        mapFragment.getMapAsync {
            googleMap = it
            presenter.customMap(this, it)
        }
    }

    /**
     * An order update from the socket: shows its status.
     */
    fun onOrderDetail(any: Any?) {
        val orderDetail = presenter.getOrderDetail(any) ?: return
        findViewById<TextView>(R.id.orderTrackingStatusTxt).text = orderDetail.message.status
    }

    /**
     * A driver position from the socket: moves the driver marker there, turned along the way it
     * came, and follows it. Ignored until the map is ready.
     */
    fun onLocationUpdate(any: Any?) {
        val locationData = presenter.getLocationUpdatesData(any) ?: return
        val map = googleMap ?: return
        val position = LatLng(locationData.message.lat, locationData.message.lng)
        val marker = driverMarker
        if (marker == null) {
            driverMarker = map.addMarker(MarkerOptions().position(position).flat(true))
        } else {
            marker.rotation = presenter.getBearing(marker.position, position)
            marker.position = position
        }
        map.animateCamera(CameraUpdateFactory.newLatLng(position))
    }

    override fun onResponse(list: Any, reqCode: Int) {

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
