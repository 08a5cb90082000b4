/*
 * Holds a response code and message, a list of ResponseObj entries and one ResponseQuery.
 */
package calvetra.ui_.home.model.response

data class CategoryDataResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: List<ResponseObj>,
    var response_query: ResponseQuery
)
