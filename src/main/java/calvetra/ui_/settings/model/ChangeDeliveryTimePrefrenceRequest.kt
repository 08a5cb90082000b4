/*
 * Wraps a single integer index for the delivery time preference.
 */
package calvetra.ui_.settings.model

data class ChangeDeliveryTimePrefrenceRequest(var index:Int)
