/*
 * Shared constants held on a companion object, so they are read as EVENTS.NAME without an
 * instance. The integer codes match the Int type of CustomEvent; the strings name order events and
 * order statuses.
 */
package calvetra.app_models.other_.event

/**
 * Events and Constants will be used under this Model class.
 */

class EVENTS {
    companion object {

        /**
         * Codes are not one sequence (10002, 100 to 152, 188, 1366, 1399), so a new code must be
         * checked against every existing value, as two equal codes cannot be told apart.
         */
        val PERMISSION_GRANTED = 10002
        val START_TRIP = 100
        val TRIP_DESTINATIONS = 101
        val REQUEST_START_MOVING_VIEW = 102
        val MOCK_LOCATION_NOTIFIER = 103
        val SHOW_BREAK_ALERT = 104
        val CURRENT_LOCATION = 105
        val NOTIFY_CART_ITEM_REMOVED = 134
        val NOTIFY_CART_CLEARED = 135
        val NOTIFY_CART_UPDATE = 136
        val NOTIFY_REFRESH_FRAGMENT = 1366
        val NOTIFY_CATEGORY_UPDATE = 1399

        /**
         * Declaration order carries no meaning here; only the values count.
         */
        val NOTIFY_ADDRESS_REMOVE= 139
        val NOTIFY_ADDRESS_UPDATE = 137
        val NOTIFY_PROFILE_UPDATE = 138
        val NETWORK_CONNECTION_CALLBACK = 188
        val NOTIFY_NEAR_BY_SAVED_ADDRESS = 140
        val NOTIFY_SHOW_VACATION_MODE = 141
        val NOTIFY_SHOW_PAST_BILLS_VIEW = 142
        val NOTIFY_SCREEN = 143
        val NOTIFY_SHOW_MY_PLANS = 144
        val NOTIFY_DEFAULT_VIEW = 145
        val NOTIFY_REFRESH_HOME_FRAGMENT = 147
        val REFRESH_SCREENT = 148
        val REFRESH_SCREENT_FOR_ADHOC = 149
        val REFRESH_SCREENT_FOR_CATEGORY = 150
        val OPEN_PARTICULAR_CATEGORY = 151
        val OPEN_PARTICULAR_PRODUCT = 152

        val s = "NEW_JOB"
        /**
         * Each string in this group equals its constant's name.
         */
        val NEW_JOB = "NEW_JOB"
        val ORDER_ACCEPTED = "ORDER_ACCEPTED"
        val ORDER_REJECTED = "ORDER_REJECTED"
        val ORDER_ASSIGNED = "ORDER_ASSIGNED"
        val ORDER_ON_PICKUP_LOCATION = "ORDER_ON_PICKUP_LOCATION"
        val ORDER_ON_WAY = "ORDER_ON_WAY"
        val ORDER_ON_DROP_LOCATION = "ORDER_ON_DROP_LOCATION"
        val ORDER_DELIVERED = "ORDER_DELIVERED"
        val DRIVER_LOCATION_UPDATE = "DRIVER_LOCATION_UPDATE"

        val ORDER_DATA = "ORDER_DATA"

        /**
         * Status strings; ON_DELIVERY_LOCATION holds ON_DROP_LOCATION, so compare against the
         * value, not the name.
         */
        val ORDER_NEARBY = "ORDER_NEARBY"
        val ASSIGNED = "ASSIGNED"
        val ON_PICKUP_LOCATION = "ON_PICKUP_LOCATION"
        val OUT_FOR_DELIVERY = "OUT_FOR_DELIVERY"
        val ON_DELIVERY_LOCATION = "ON_DROP_LOCATION"
        val DELIVERED = "DELIVERED"
        val PENDING = "PENDING"
        val ACCEPTED = "ACCEPTED"
        val REJECTED = "REJECTED"

    }
}
