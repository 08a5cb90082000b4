/*
 * Wraps a single order id string.
 */
package calvetra.ui_.home.model.request

data class RequestOrderDetail(
	var order_id: String

)
