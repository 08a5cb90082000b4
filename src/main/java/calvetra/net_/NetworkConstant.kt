/*
 * Holds the networking constants shared across the app: the token key, integer fail and success
 * flags, resolved base URLs, request codes and the relative endpoint paths. The three URL values
 * are computed once, when the companion object is first initialised. They read JVM system
 * properties and fall back to entries of the nested Environment enum, so later changes to those
 * properties are not picked up. Endpoint paths are const strings; all but API_VERSION_CHECK lack a
 * leading slash, and every Environment URL ends in one.
 */
package calvetra.net_

class NetworkConstant {

    companion object {
        val TOKEN: String = "token"

        /**
         * These plain Ints match NetworkCodes FAIL(0) and SUCCEES(1) in value but are a separate,
         * untyped pair.
         */
        val FAIL = 0
        val SUCCESS = 1

        /**
         * The backend (and the Places host) come from the settings backend.url (places.url) when
         * set, else from LIVE (GOOGLE). The socket URL, which nothing reads, stays on LIVE.
         */
        val BASE_URL: String = System.getProperty("backend.url") ?: Environment.LIVE.url
        val BASE_URL_SOCKET: String = Environment.LIVE.url
        val PLACES_URL: String = System.getProperty("places.url") ?: Environment.GOOGLE.url

        val LOGIN_CODE = 122
        val LIST_CODE = 123


        const val API_REQUEST_OTP = "api/auth/request/otp"

        /**
         * The only path here that begins with '/'.
         */
        const val API_VERSION_CHECK: String = "/api/version/check"

        const val API_REQUEST_VERIFY_OTP = "api/auth/verify/otp"
        const val API_REQUEST_SUPPORT = "api/support"
        const val API_SOCIAL_LOGIN = "api/auth/social/login"
        const val API_STORE_USER = "api/auth/store/user"

        const val API_HOME_DATA = "api/home"
        const val API_GET_ADDRESSES = "api/address"
        const val API_DELETE_ADDRESSES = "api/address/delete"
        const val API_UPDATE_ADDRESSES = "api/address/update"
        const val API_ADD_ADDRESSES = "api/address/create"
        const val API_UPDATE_PROFILE = "api/update/profile/image"
        /**
         * Holds the same path as API_LOCATION_SERVABLE, so either name reaches one endpoint.
         */
        const val API_VERIFY_LOCATION = "api/address/verify/location"

        const val API_CATEGORIES_LIST = "api/categories"

        const val API_OTHER_URLS = "api/tnc"

        const val API_CATEGORY_DETAIL = "api/categories/detail"
        /**
         * API_PRODUCTS_DATA and API_PRODUCTS carry an identical path string.
         */
        const val API_PRODUCTS_DATA = "api/products"
        const val API_PRODUCTS = "api/products"
        const val API_REQUEST_PRODUCT_DETAIL = "api/product/detail"

        const val API_LOGOUT = "api/logout"
        const val API_PROFILE = "api/drivers/profile"
        const val API_REQUEST_REMOVE_ITEM = "api/order/remove/product"

        const val API_ADD_TO_WALLET = "api/wallet/add"
        const val API_RECENT_ORDER = "api/recent/orders"
        const val API_WALLET_HISTORY = "api/wallet/history"

        const val API_ORDER_DETAIL = "api/order/detail"
        const val API_ORDER_RATINGS = "api/rate/order"

        const val API_DATE_DETAIL = "api/order/date/details"
        const val API_MONTHLY_DATA = "api/month/details"
        const val API_REQUEST_PREVIOUS_DATE_DATA = "api/past/deliveries/detail"
        const val API_REQUEST_PREVIOUS_DATA = "api/past/deliveries"
        const val API_REQUEST_MONTHLY_DELIVERIES = "api/monthly/deliveries"
        const val API_REQUEST_TRANSACTION_STATUS = "api/transaction/success"
        const val API_REQUEST_WALLET_ORDER_ID = "api/wallet/prebuy"


        const val API_GENERATE_REFERER_CODE = "api/generate/refer/code"
        const val API_REQUEST_MY_REFERRALS = "api/referral/list"
        const val API_GET_WALLET_DATA = "api/wallet"
        const val API_REQUEST_CURRENT_SCHEMA = "api/promotions"

        const val API_NOTIFICATIONS_LIST = "api/notifications"
        const val API_NOTIFICATIONS_DELETE = "api/notifications/delete"

        const val API_CURRENT_ORDERS = "api/current/order"

        const val API_AD_HOC_PRODUCTS_DATA = "api/products/adhoc"
        const val API_REQUEST_CANCEL_PLAN = "api/deactivate/orders"
        const val API_GET_MY_PLANS = "api/myplan"
        const val API_UPDATE_PLAN = "api/order/update"
        const val API_ADHOC_CATEGORIES_LIST = "api/categories/adhoc"
        const val API_ORDER_AD_HOC = "api/order/adhoc"
        const val API_REMOVE_AD_HOC_PRODUCT = "api/order/adhoc/remove"


        const val API_REQUEST_TAGS: String = "api/tags"
        const val API_GET_AVAILABLE_SLOTS: String = "api/slots"
        const val API_ADD_VACATIONS = "api/vacations/add"
        const val API_RESUME_DELIVERY = "api/vacations/disable"
        const val API_DELETE_ACCOUNT = "api/user/delete"

        /**
         * Skip and resume share the api/skip/delivery prefix and differ only in the add or delete
         * suffix.
         */
        const val API_SKIP_PRODUCT_DATE = "api/skip/delivery/add"
        const val API_RESUME_PRODUCT_DATE = "api/skip/delivery/delete"
        const val API_ADD_TEMP__PLANS = "api/cart/add/product"
        const val API_REMOVE_TEMP__PLANS = "api/cart/clean"

        const val API_CAPURE_INFO = "api/capture/fcm"
        const val API_APPLY_COUPON: String = "api/apply/coupon"
        const val API_LOCATION_SERVABLE: String = "api/address/verify/location"
        const val API_CHANGE_PAYMENT_MODE: String = "api/update/payment/mode"
        /**
         * Time and delivery preference updates sit under api/update, like the payment mode path
         * above.
         */
        const val API_CHANGE_TIME_PREFRENCE: String = "api/update/delivery/slot"
        const val API_CHANGE_DELIVERY_PREFRENCE: String = "api/update/delivery/preference"

        /**
         * Hosts the URL constants fall back to; only GOOGLE and LIVE are referenced in this file,
         * and each url ends in '/' so relative paths append directly.
         */
        enum class Environment(val url: String) {
            GOOGLE("https://maps.googleapis.com/maps/"),
            PROD("https://prod.app.example:1088/"),
            LIVE("https://live.app.example/"),

            /**
             * This entry and the two below use plain http, and the last two address hosts by IP
             * and port.
             */
            LOCAL_DIRECT("http://tunnel.app.example/"),
            DEV("http://203.0.113.10:2306/"),
            LOCAL("http://192.168.1.121:2306/")
        }

        /**
         * Declared after the enum but still members of the companion object, reached as
         * NetworkConstant.API_CREATE_ORDERS.
         */
        const val API_CREATE_ORDERS = "api/order"
        const val API_CHECK_MIN_BALANCE= "api/order/minimum/balance"
    }

}
