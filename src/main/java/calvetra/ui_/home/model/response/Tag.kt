/*
 * Mutable pair of a name and its selected flag.
 */
package calvetra.ui_.home.model.response

data class Tag(
    var is_selected:Boolean,
    var name:String
)
