package calvetra.app_models.other_.event

/**
 * It is a notification model class for Notifications,
 * carrying an event type and its payload.
 */

class CustomEvent<T>(type: Int, payload: T) {
    var type: Int = type
        internal set
    /**
     * An untyped payload that receivers cast to whatever the type code implies.
     */
    var payload: Any = payload as Any
        internal set
}
