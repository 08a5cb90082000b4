package calvetra.app_util

import calvetra.app_models.other_.DateModel
import calvetra.ui_.home.model.CalanderEventsStatusModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Date helpers on the device clock and the default locale (month names match
 * AppUtils.getMonthsArray, which uses DateFormatSymbols()).
 */
object DateUtilizer {

    const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd"
    const val DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val MONTH_FORMAT = "MMMM"

    private fun format(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** Today plus [days], formatted. */
    private fun dayFromToday(days: Int, pattern: String): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_MONTH, days)
        return format(cal.time, pattern)
    }

    fun getCurrentDate(pattern: String): String = format(Date(), pattern)

    /** Parses [date] with [inFormat] and writes it with [outFormat]; throws when it does not parse. */
    fun getFormatedDate(inFormat: String, outFormat: String, date: String?): String {
        return format(SimpleDateFormat(inFormat, Locale.getDefault()).parse(date!!)!!, outFormat)
    }

    fun getPreviousMonth(months: ArrayList<DateModel>, currentMonth: String, yearTag: Int): String =
        stepMonth(months, currentMonth, -1)

    fun getNextMonth(months: ArrayList<DateModel>, currentMonth: String, yearTag: Int): String =
        stepMonth(months, currentMonth, 1)

    /** Month name [step] months away from [currentMonth], wrapping December/January. */
    private fun stepMonth(months: ArrayList<DateModel>, currentMonth: String, step: Int): String {
        val names = months.map { it.month }.filter { it.isNotEmpty() }.distinct()
        val index = names.indexOf(currentMonth)
        if (index < 0) return currentMonth
        return names[Math.floorMod(index + step, names.size)]
    }

    /**
     * Grid of the zero-based [month] of (current year + [yearTag]) for a 7-column calendar that
     * starts on Sunday: blank cells up to the first weekday, then one cell per day with
     * calanderDate "dd", calanderFullDate "yyyy-MM-dd"; today's cell is marked current and selected.
     */
    fun syncDayWithDate(month: Int, yearTag: Int): ArrayList<CalanderEventsStatusModel> {
        val today = getCurrentDate(DEFAULT_DATE_FORMAT)
        val cal = Calendar.getInstance()
        cal.clear()
        cal.set(Calendar.getInstance().get(Calendar.YEAR) + yearTag, month, 1)
        val list = ArrayList<CalanderEventsStatusModel>()
        for (i in Calendar.SUNDAY until cal.get(Calendar.DAY_OF_WEEK)) {
            list.add(CalanderEventsStatusModel(id = list.size))
        }
        val days = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (day in 1..days) {
            cal.set(Calendar.DAY_OF_MONTH, day)
            val fullDate = format(cal.time, DEFAULT_DATE_FORMAT)
            list.add(
                CalanderEventsStatusModel(
                    id = list.size,
                    calanderDate = format(cal.time, "dd"),
                    calanderDay = format(cal.time, "EEEE"),
                    calanderMonth = format(cal.time, "MM"),
                    calanderYear = format(cal.time, "yyyy"),
                    calanderFullDate = fullDate,
                    isCurrentDate = fullDate == today,
                    isSelectedDate = fullDate == today
                )
            )
        }
        return list
    }

    /** Whole hours left until midnight (the cut-off for changes to tomorrow's delivery). */
    fun getCurrentTimeDifference(): Int {
        val now = Calendar.getInstance()
        val midnight = Calendar.getInstance()
        midnight.add(Calendar.DAY_OF_MONTH, 1)
        midnight.set(Calendar.HOUR_OF_DAY, 0)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)
        return TimeUnit.MILLISECONDS.toHours(midnight.timeInMillis - now.timeInMillis).toInt()
    }

    /** True when "yyyy-MM-dd" date [first] is on or before [second]; false if either does not parse. */
    fun compairTwoDates(first: String?, second: String?): Boolean {
        val parser = SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault())
        return try {
            !parser.parse(first!!)!!.after(parser.parse(second!!))
        } catch (e: Exception) {
            false
        }
    }

    /** Tomorrow, whatever the time. */
    fun getTomorrowsDateFixed(pattern: String): String = dayFromToday(1, pattern)

    /** First day that can still be ordered: tomorrow, or the day after once fewer than 3 hours are left today. */
    fun getTomorrowsDate(pattern: String): String =
        dayFromToday(if (getCurrentTimeDifference() < 3) 2 else 1, pattern)

    /** First day of next month. */
    fun getParticularDate(pattern: String): String {
        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.add(Calendar.MONTH, 1)
        return format(cal.time, pattern)
    }

    /** Days left in this month after today. */
    fun getRemainigDays(): Int {
        val cal = Calendar.getInstance()
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH)
    }

    /** Start of tomorrow in milliseconds, for DatePicker.minDate. */
    fun setMinToTomorrow(): Long {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }
}
