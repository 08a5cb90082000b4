/*
 * Holds one promotion as six mutable strings, with data-class equality and copy.
 */
package calvetra.ui_.home.model.response

data class Promotion(

    var _id: String,
    var category_id: String,
    var id: String,
    var image: String,
    var name: String,
    var type: String
)
