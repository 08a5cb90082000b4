/*
 * Serializable pairing of a status string with a nested quantity holder.
 */
package calvetra.ui_.home.model.response

import java.io.Serializable

data class ResponseQuery(

    var quantity:Quantity,
    var status:String
):Serializable{
    /**
     * Backticks let the property be named `$gt`, which a plain Kotlin identifier can't contain.
     */
    data class Quantity(var `$gt`:String):Serializable
}
