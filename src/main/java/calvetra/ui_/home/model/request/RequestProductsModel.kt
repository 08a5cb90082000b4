/*
 * Bundles optional product filters; all fields default, so RequestProductsModel() yields nulls and
 * index 0.
 */
package calvetra.ui_.home.model.request

data class RequestProductsModel(
        var category_id : String ?=null,
        var query : String ?=null,
        var sort : String? = null,
        var sort_by : String? =null,
        var tags : List<String>? = null,
        var index : Int =0
        )
