/*
 * Same shape as StoreUserResponseModel: code, message and a ResponseObj payload.
 */
package calvetra.ui_.auth.models.response_model

data class VerifyOTPResponse(

	var response_code: Int,

	var response_message: String,

	var response_obj: ResponseObj

)
