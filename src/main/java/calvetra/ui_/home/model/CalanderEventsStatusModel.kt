/*
 * Mutable holder for one calendar day: date parts and a full date as strings, plus current,
 * selected and plan-status values.
 */
package calvetra.ui_.home.model

class CalanderEventsStatusModel(
    var id: Int? = null,
    var calanderDate: String? = null,
    var calanderDay: String? = null,
    var calanderMonth: String? = null,
    var calanderYear: String? = null,
    var calanderFullDate: String? = null,
    var isCurrentDate: Boolean? = null,
    var isSelectedDate: Boolean = false,
    var planStatus: String? = null
)
