/*
 * Mutable pairing of a weekday name with whether it is selected.
 */
package calvetra.ui_.home.model

class WeekDaysModel(var weekName: String, var isSelected: Boolean) {
}
