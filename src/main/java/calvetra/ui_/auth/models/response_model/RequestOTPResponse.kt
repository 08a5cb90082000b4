package calvetra.ui_.auth.models.response_model

/**
 * Reply to an OTP request: a code and a message, no payload.
 */
data class RequestOTPResponse(

	var response_code: Int,

	var response_message: String

)
