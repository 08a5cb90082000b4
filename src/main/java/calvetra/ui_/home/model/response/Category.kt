/*
 * Holds a category's id, image and name in mutable fields.
 */
package calvetra.ui_.home.model.response

data class Category(
    var id: String,
    var image: String,
    var name: String
)
