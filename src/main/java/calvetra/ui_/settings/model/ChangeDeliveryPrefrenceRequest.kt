/*
 * Wraps a single delivery preference string as a data class with value equality.
 */
package calvetra.ui_.settings.model

data class ChangeDeliveryPrefrenceRequest(var delivery_preference:String)
