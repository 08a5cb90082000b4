/*
 * Pairs a driver's contact and name; data class equality compares both fields.
 */
package calvetra.app_models.other_

data class DriverData(
    var contact: String, var name: String
)
