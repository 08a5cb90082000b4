/*
 * Wraps a latitude and longitude pair, both as Double.
 */
package calvetra.ui_.settings.model

data class RequestCheckServableModel(var lat:Double,var lng:Double)
