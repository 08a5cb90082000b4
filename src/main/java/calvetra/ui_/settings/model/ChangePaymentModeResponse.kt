/*
 * Pairs a numeric response_code and message with the ResponseObj type from the auth models
 * package.
 */
package calvetra.ui_.settings.model

import calvetra.ui_.auth.models.response_model.ResponseObj

data class ChangePaymentModeResponse(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
)
