/*
 * Pairs a date string with a product id; neither is validated here.
 */
package calvetra.ui_.home.model.request

data class SkipProductRequestModel(
        var date : String,
        var product_id: String
)
