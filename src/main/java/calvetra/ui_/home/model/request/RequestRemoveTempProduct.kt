/*
 * Wraps one product id; same shape as RequestRemoveProduct, but a distinct type.
 */
package calvetra.ui_.home.model.request

data class RequestRemoveTempProduct(var product_id : String)
