/*
 * Mutable holder for one date's parts; each lateinit string throws if read before it is assigned.
 */
package calvetra.app_models.other_

class DateModel {
    var date: Int = 0
    lateinit var day: String
    lateinit var month: String
    lateinit var monthYear: String
    lateinit var year: String
    lateinit var eventData: String
    var isSelected: Boolean = false
    lateinit var fullDate: String
}
