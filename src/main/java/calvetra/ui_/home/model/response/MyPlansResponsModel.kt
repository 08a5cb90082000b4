/*
 * Pairs a response code and message with a list of plans whose entries may be null.
 */
package calvetra.ui_.home.model.response

data class MyPlansResponsModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: List<MyPlansObj?>
)
