/*
 * Names a product and a date, both plain strings, with no format check.
 */
package calvetra.ui_.home.model.request

data class RequestRemoveAdHocProduct(

   var date : String,
   var product_id : String
)
