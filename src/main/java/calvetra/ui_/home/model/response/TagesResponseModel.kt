/*
 * Wraps a response code, message and list of selectable named entries.
 */
package calvetra.ui_.home.model.response

data class TagesResponseModel(var response_code:Int,var response_message:String,var response_obj:List<ResponseObj>) {
    /**
     * Same fields as Tag but a separate type, so the two never compare equal.
     */
    data class ResponseObj(var is_selected:Boolean,var name:String)
}
