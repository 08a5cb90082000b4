/*
 * Wraps a single product id in a data class, giving value equality.
 */
package calvetra.ui_.home.model.request

data class RequestRemoveProduct( var product_id : String)
