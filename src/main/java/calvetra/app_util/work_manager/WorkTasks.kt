/*
 * Mutable companion strings naming the location and GPS tracker tasks.
 */
package calvetra.app_util.work_manager

class WorkTasks {
    companion object{
        var LOCATION_TRACKER_TASK = "locationTrackerTask"
        var GPS_TRACKER_TASK = "gpsTRackerTask"
    }
}
