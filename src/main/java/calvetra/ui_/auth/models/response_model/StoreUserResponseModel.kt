/*
 * Carries a numeric response code, a message and a ResponseObj payload.
 */
package calvetra.ui_.auth.models.response_model

data class StoreUserResponseModel(

	var response_code: Int,

	var response_message: String,

	var response_obj: ResponseObj

)
