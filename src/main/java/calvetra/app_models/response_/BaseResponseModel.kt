package calvetra.app_models.response_

/**
 * Reply that carries only a status: the code and the server's message.
 */
data class BaseResponseModel(
    var response_code: Int,
    var response_message: String
)
