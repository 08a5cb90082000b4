/*
 * Holds a coupon reply's code, message and nested minimum recharge, discount and error type, all
 * kept as strings.
 */
package calvetra.ui_.home.model.response

data class ApplyCouponResponse(
    var response_code:Int,
    var response_message:String,
    var response_obj: ResponseObj

){
    data class ResponseObj(
        var min_recharge: String,
        var discount:String,
        var error_type:String
    )
}
