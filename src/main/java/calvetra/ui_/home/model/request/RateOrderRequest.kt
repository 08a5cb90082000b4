/*
 * Carries an order id with a rating and review text, all as strings.
 */
package calvetra.ui_.home.model.request

data class RateOrderRequest(
	var order_id: String,
        var rating: String,
        var review: String
)
