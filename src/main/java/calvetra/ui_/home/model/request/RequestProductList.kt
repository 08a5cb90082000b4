/*
 * Pairs a category id with an index; equality is by reference.
 */
package calvetra.ui_.home.model.request

class RequestProductList(var category_id : String,var index : Int)
