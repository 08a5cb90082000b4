/*
 * Defines integer codes that label each kind of network request, kept in a companion object so
 * callers read them as NetworkRequest.NAME without creating an instance. The class has no state or
 * methods, and each code is a plain Int with no link to any endpoint here.
 */
package calvetra.net_

class NetworkRequest {
    companion object {
        /**
         * Marked const, so the compiler copies these values into every place that uses them, and
         * changing one means recompiling each caller that reads it.
         */
        const val REQUEST_MONTHLY_DATA = 160
        const val REQUEST_MONTHLY_DATA_NEW = 189
        const val REQUEST_DATE_DETAIL = 161
        const val REQUEST_MY_PLAN = 155
        const val REQUEST_ADD_TEMP_PLAN = 156
        const val REQUEST_REMOVE_TEMP_PLAN = 157
        const val REQUEST_PAUSE_DELIVERY = 158
        const val REQUEST_RESUME_DELIVERY = 159
        const val REQUEST_CHECK_MIN_BALANCE = 151
        const val REQUEST_ORDER_DETAIL = 144
        const val REQUEST_RECENT_ORDERE = 143
        const val REQUEST_CURRENT_ORDER = 138
        const val REQUEST_RATE_ORDER = 145
        const val REQUEST_SUPORT = 146
        const val REQUEST_STORE_USER_DETAIL = 152
        const val REQUEST_UPDATE_PROFILE = 157

        /**
         * From here on the codes are plain val properties, not const, so they are read at run time
         * and cannot be used where a compile-time constant is required, such as an annotation
         * argument.
         */
        val REQUEST_PRODUCT_DATA = 190

        val REQUEST_LOGIN_CODE = 122
        val REQUEST_PROFILE_CODE = 123
        val REQUEST_OTP_CODE = 123
        val REQUEST_VERIFY_OTP_CODE = 124
        val REQUEST_REGISTER_USRE = 125
        val REQUEST_UPDATE_USRE = 141

        val REQUEST_SOCAIL_LOGIN = 127
        val REQUEST_HOME_DATA = 128

        val REQUEST_CAPTURE_INFO = 129

        val REQUEST_ALL_TAGS = 130
        val REQUEST_CATEGORY_DATA = 131
        val REQUEST_ALL_PRODUCTS = 132
        val REQUEST_PRODUCTS_REQUEST = 129
        val REQUEST_APPLY_CUPONE = 133

        val REQUEST_ALL_ADDRESSES = 134
        val REQUEST_ADD_ADDRESS = 135
        val REQUEST_UPDATE_ADDRESS = 139
        val REQUEST_DELETE_ADDRESS = 136
        val REQUEST_VERIFY_LOCATION = 140
        val REQUEST_LOGOUT = 142

        /**
         * Codes are not in numeric order across groups, so check a new value against every code in
         * the object, not just its neighbours.
         */
        val REQUEST_CREATE_ORDER = 137
        val REQUEST_ADD_TO_WALLET = 162
        val REQUEST_GET_WALLET_DATA = 163

        val REQUEST_WALLET_HISTORY = 183

        val REQUEST_ORDER_ID = 166
        val REQUST_SKIP_DAY = 164
        val REQUEST_RERSUME_DAY = 165
        val REQUEST_SEND_STATUS = 167
        val REQUEST_GET_OTHER_DATA = 168
        val REQUEST_CHECK_SERVABLE_LOCATION = 169
        val REQUEST_REFERRAL_LIST = 186
        val REQUEST_CHNAGE_PAYMENT_MODE = 170
        val REQUEST_CHANGE_DELIVERY_PREFRENCE = 171
        val REQUEST_GET_NOTIFICATION = 173
        val REQUEST_DELETE_NOTIFICATION = 174
        val REQUEST_UPDATE_PLAN = 175

        val REQUEST_CURRENT_SCHEMA = 187


        val REQUEST_AD_HOC_PRODUCTS_REQUEST = 178
        val REQUEST_ORDER_AD_HOC = 179
        val REQUEST_REMOVE_AD_HOC_PRODUCT = 180
        val GET_AVAILABLE_TIME_SLOT = 181
        val REQUEST_REFERRER_CODE = 182
        val REQUEST_CATEGORY_LIST_DATA = 184
        val REQUEST_CANCEL_PLAN = 185
        val REQUEST_REMOVE_PRODUCT = 188
        val REQUEST_DELETE_ACCOUNT = 191
        /**
         * Listed last, though its value, 172, falls between the delivery-preference code (171) and
         * the notification code (173) above.
         */
        val REQUEST_CHANGE_DELIVERY_TIME_PREFRENCE = 172
    }
}
