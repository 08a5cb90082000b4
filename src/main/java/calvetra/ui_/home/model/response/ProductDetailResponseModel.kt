package calvetra.ui_.home.model.response

/**
 * Wraps exactly one product, reached through response_obj.data.
 */
data class ProductDetailResponseModel(
    var response_code: Int,
    var response_message: String,
    var response_obj: ResponseObj
) {
    data class ResponseObj(

        var data: calvetra.ui_.home.model.response.ResponseObj


    )
}
