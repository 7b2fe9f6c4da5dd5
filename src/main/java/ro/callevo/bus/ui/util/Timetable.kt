/*
 * Picks out today's timetable and finds the next departure in it by comparing against the current
 * system time. Entries are "H:MM" strings that may end in a bike marker, which is stripped before
 * parsing.
 */
package ro.callevo.bus.ui.util

import kotlin.time.Clock
import kotlinx.datetime.LocalTime
import ro.callevo.bus.domain.RouteTimetables

fun RouteTimetables.Timetable.isToday(): Boolean {
    return ((day == RouteTimetables.Day.Sunday && Clock.System.now().isSunday()) || (day == RouteTimetables.Day.Saturday && Clock.System.now().isSaturday()) || (day == RouteTimetables.Day.MondayFriday && Clock.System.now().isMondayFriday()))
}

val RouteTimetables.Timetable.indexOfFirstNext: Int
    get() = timetables.map { it.first.removeSuffix("🚲") }.checkTime()

val RouteTimetables.Timetable.indexOfSecondNext: Int
    get() = timetables.map { it.second.removeSuffix("🚲") }.checkTime()

/**
 * Returns -1 when nothing is later than now; entries that do not parse are skipped. For example,
 * at 14:10 the list 14:05, 14:20 gives 1.
 */
private fun List<String>.checkTime() = indexOfFirst {
    val time = it.split(":")
    val h = time.getOrNull(0)?.toIntOrNull()
    val min = time.getOrNull(1)?.toIntOrNull()

    h != null && min != null && LocalTime(h, min) > Clock.System.now().toLocalDateTime().time
}
