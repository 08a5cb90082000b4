/*
 * Holds an UpdatePlane reply whose nested object carries an error type and two balance figures,
 * all stored as String.
 */
package calvetra.ui_.home.model.response

data class UpdatePlaneResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj ) {
    data class ResponseObj(
        var error_type: String,
        var min_balance_required: String,
        var monthly_balance: String
    )
}
