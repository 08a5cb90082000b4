/*
 * Holds a response code, message and an object pairing a type string with a list of product
 * entries.
 */
package calvetra.ui_.home.model.response

data class DateDetailBillResponse(
  var response_code: Int,
  var response_message: String,
  var response_obj: ResponseObj
) {
  data class ResponseObj(
    var products: List<Product>,
    var type: String
  ) {
    /**
     * Price, qty and unit_step are held as strings, not numbers, and each entry carries its own
     * skipped and trial flags.
     */
    data class Product(
      var _id: String,
      var delivery_date: String,
      var delivery_type: String,
      var is_skipped: Boolean,
      var is_trial: Boolean,
      var name: String,
      var order_id: String,
      var price: String,
      var qty: String,
      var schedule_type: String,
      var unit: String,
      var unit_step: String
    )
  }
}
