/*
 * Holds app-wide constants in a companion object: string keys used to store or pass values,
 * request codes, and integer codes for actions and click types. Callers compare incoming codes
 * against these values, as DialogItemClickListener does with APAPTER_BOTTOM_DIALOG_CLICK. Each
 * code must therefore stay distinct from the others it is checked against.
 */
package calvetra.app_util

class CommonValues {
    companion object {

        /**  Some global vars */
        val DELETE: Int = 0
        @JvmField
        var IS_GPS_ENABLED = "isGpsEnabled"
        @JvmField
        val LONGITUDE = "elongitude"
        val LATITUDE = "elatitude"
        val CURRENT_ADDRESS = "currentAddress"
        val SELCTED_ADDRESS = "selectedAddress"

        /**
         * The permission request codes 10001, 10002 and 10003 are distinct, so a result handler
         * can tell which request answered.
         */
        val REQUEST_CODE_PERMISSIONS_LOCATION = 10001
        val REQUEST_CODE_PERMISSIONS_PHONE = 10002
        val REQUEST_CODE_PERMISSIONS_CAMERA = 10003
        /**
         * Declared var, so any code can reassign it, and comparisons read whatever value it holds
         * at that moment.
         */
        @JvmField
        var GPS_REQUEST = 10004
        val APAPTER_BOTTOM_DIALOG_CLICK = 10005
        val CurrentMode = "currontMode"
        val isOrderCreated = "isOrderCreated"
        val isDeliveryPaused = "isDeliveryPaused"

        /**
         * The day-action codes 111 to 113 are distinct from each other and from the edit, remove
         * and item-click codes.
         */
        val SKIP_THIS_DAY = 111;
        val RESUME_THIS_DAY = 112;
        val REMOVE_THIS_OT = 113;
        val ACTION_CODE = "ACTION_CODE";
        val isForUpdate = "isForUpdate";

        val AD_HOC_REQUEST_DATA = "AdHocRequestData";
        val AVAILABLE_SLOTS = "availableSlots";


        val PHONE_NUMBER = "phoneNumber";
        val COUNTRY_CODE = "countryCode";
        val ACCESS_TOKEN = "accessToken";
        val USER_DATA = "userData";
        val IS_LOGEDIN = "isLogedin";
        val ATTENDANCE_MARKED = "attendanceMarked";
        val IS_BREAK = "isBreak";
        val FCM_TOKEN = "fcmToken";

        val DEVICE_ID = "deviceId"
        val DEVICE_OS = "Android"

        /**
         * REMOVE and EDIT, together with DELETE above, take the distinct values 2, 1 and 0.
         */
        val REMOVE = 2;
        val EDIT = 1;

        val ITEM_CLICK = 11;

        val SOCIAL_DATA_USER = "userSocialData"
        val IS_SOCIAL_LOGIN = "isSocialLogin"

        val isFromProfile = "isFromProfile"

        val MY_REFERRER_CODE = "myRefrrerCode";

        val CART_ITEMS = "cartItems"
        val CART_PRICE = "cartPrice"

        val ORDER_STATUS = "orderStatus";
        val RECENT_ORDER_ID = "recentOrderId";
        val SELECTED_AD_HOC_DATE = "selectedAdHocDate";

        val IS_ADHOC = "isAdHocType";
        val SCREEN_TYPE = "screenType";

        val ABOUT = "ABOUT"
        val TERMS = "TERMS"
        val POLICY = "privacy"
        val REFUND = "refund"

        val PLACE_ID = "placeId"


        val HOME_ADDRESS = "HOME"
        val WORK_ADDRESS = "WORK"
        val OTHER_ADDRESS = "OTHER"


        val SAVE_ADDRESSES = "saveAddress"

        val FROM_CART = "fromCart"
        val CATEGORY_ID = "categoyId"
        val CATEGORY_NAME = "categoyName"
        val SAVED_ADDRESSES = "savedAddresses"

        val IS_TUTORIAL_SHOWN = "isTutorialShown"

        val PRODUCT_DATA = "productData"
        val PRODUCT_ID = "productId"
        val TOTAL_MONTHLY_CALCULATED = "totalCalculated"

        val DAILY = "DAILY"
        val ALTERNATIVE = "ALTERNATIVE"
        val CUSTOM = "CUSTOM"

    }
}
