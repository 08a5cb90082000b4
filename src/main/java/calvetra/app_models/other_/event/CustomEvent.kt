package calvetra.app_models.other_.event

/**
 * It is a notification model class for Notifications,
 * carrying an event type and its payload.
 */

class CustomEvent<T>(type: Int, oj: T) {
    var type: Int = type
        internal set
    /**
     * An untyped payload that receivers cast to whatever the type code implies.
     */
    var oj: Any = oj as Any
        internal set
}
