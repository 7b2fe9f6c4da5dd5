/*
 * Detects 24-hour mode by formatting 13:00 in the locale's short style and looking for "13".
 */
package ro.callevo.bus.ui.util

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

fun is24HourFormat(): Boolean {
    val formatted = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(LocalTime.of(13, 0))
    return formatted.contains("13")
}
