/*
 * Holds a reply code, a message and the Product list that Gson maps from "response_obj".
 */
package calvetra.ui_.home.model.response

import com.google.gson.annotations.SerializedName

data class AllProductsresponseModel(
    var response_code:Int,
    var response_message:String,
    @SerializedName("response_obj")
    var response_obj:List<Product>
)
