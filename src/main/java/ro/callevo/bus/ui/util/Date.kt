/*
 * Converts epoch instants and epoch seconds to the device's local time, answers weekday checks,
 * and formats clock labels. Every conversion uses the current system default time zone. Each label
 * checks is24HourFormat when it is called, so the output follows the device locale. timeRangeLabel
 * builds its own 12-hour text so that an AM/PM suffix shared by both ends is printed only once.
 */
package ro.callevo.bus.ui.util

import kotlin.time.Instant
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Any day that is not Saturday or Sunday counts as Monday to Friday.
 */
fun Instant.isMondayFriday() = !this.isSaturday() && !this.isSunday()
fun Instant.isFriday() = this.toLocalDateTime().dayOfWeek == DayOfWeek.FRIDAY
fun Instant.isSaturday() = this.toLocalDateTime().dayOfWeek == DayOfWeek.SATURDAY
fun Instant.isSunday() = this.toLocalDateTime().dayOfWeek == DayOfWeek.SUNDAY

fun Instant.toLocalDateTime(): LocalDateTime = this.toLocalDateTime(TimeZone.currentSystemDefault())

/**
 * toInt truncates toward zero, so 4.9 becomes "4'".
 */
fun Double.toMinute() = "${this.toInt()}'"

fun Int.toClockTimeLabel(): String {
    val localDateTime = Instant.fromEpochSeconds(this.toLong()).toLocalDateTime()

    return formatTime(hour = localDateTime.hour, minute = localDateTime.minute)
}

fun timeRangeLabel(
    startEtaSeconds: Int,
    endEtaSeconds: Int,
): String {
    val start = Instant.fromEpochSeconds(startEtaSeconds.toLong()).toLocalDateTime()
    val end = Instant.fromEpochSeconds(endEtaSeconds.toLong()).toLocalDateTime()
    val use24HourFormat = is24HourFormat()

    if (use24HourFormat) {
        return "${formatTime(start.hour, start.minute)} - ${formatTime(end.hour, end.minute)}"
    }

    val startAmPm = if (start.hour < 12) "AM" else "PM"
    val endAmPm = if (end.hour < 12) "AM" else "PM"
    val minute: (Int) -> String = { it.toString().padStart(2, '0') }
    val hour12: (Int) -> Int = { hour ->
        val value = hour % 12
        if (value == 0) 12 else value
    }

    return when (startAmPm) {
        // Example: 9:05 to 11:30 gives "9:05 - 11:30 AM", while 11:30 to 13:15 gives "11:30 AM -
        // 1:15 PM".
        endAmPm -> "${hour12(start.hour)}:${minute(start.minute)} - ${hour12(end.hour)}:${minute(end.minute)} $endAmPm"
        else -> "${hour12(start.hour)}:${minute(start.minute)} $startAmPm - ${hour12(end.hour)}:${minute(end.minute)} $endAmPm"
    }
}

private fun formatTime(hour: Int, minute: Int): String {
    val paddedMinute = minute.toString().padStart(2, '0')
    val use24hour = is24HourFormat()
    if (use24hour) {
        return "${hour.toString().padStart(2, '0')}:$paddedMinute"
    }

    val period = if (hour < 12) "AM" else "PM"
    // Hours 0 and 12 both map to 12, so 0 gives 12 AM, 12 gives 12 PM and 15 gives 3 PM.
    val hour12 = (hour % 12).let { if (it == 0) 12 else it }

    return "$hour12:$paddedMinute $period"
}
