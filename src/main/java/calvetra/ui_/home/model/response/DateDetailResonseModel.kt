/*
 * Holds a response as nested data classes: a code and message, plus an object with a type string
 * and a list of product delivery entries. Every property is a mutable var, and Kotlin derives
 * equality, hashing and copy from them.
 */
package calvetra.ui_.home.model.response

data class DateDetailResonseModel(

        var response_code :Int,
        var response_message : String,
        var response_obj : ResponseObj)
{
    data class ResponseObj(
            var products: List<Product>,
            var type: String){

         /**
          * Price, qty and unit_step are kept as strings, so they must be parsed before any
          * arithmetic.
          */
         data class Product(
                 var delivery_date: String,
                 var delivery_preference: String,
                 var delivery_type: String,
                 var is_skipped: Boolean,
                 var is_adhoc: Boolean,
                 var order_id: String,
                 var price: String,
                 var product_id: String,
                 var product_name: String,
                 var name: String,
                 var status: String,
                 var qty: String,
                 var schedule_id: String,
                 var unit: String,
                 var unit_step: String)
    }
}
