/*
 * Wraps one product id; as a plain class, not a data class, it compares by identity.
 */
package calvetra.ui_.home.model.request

class RequestProductDetail(
	var product_id: String

)
