package calvetra.app_util.direction_utils

import com.google.android.gms.maps.model.LatLng

/** One route prepared for the map: first leg's figures and the decoded polyline points. */
class Route {
    var distance: Distance? = null
    var duration: Duration? = null
    var startAddress: String? = null
    var endAddress: String? = null
    var startLocation: LatLng? = null
    var endLocation: LatLng? = null
    var points: MutableList<LatLng> = ArrayList()
}
