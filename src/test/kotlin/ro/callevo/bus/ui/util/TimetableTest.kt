/*
 * Checks that a Timetable's next-departure indices and its isToday flag follow the real clock,
 * deriving each expected value from the same "now" the check receives.
 */
package ro.callevo.bus.ui.util

import ro.callevo.bus.domain.RouteTimetables.Day
import ro.callevo.bus.domain.RouteTimetables.Pair
import ro.callevo.bus.domain.RouteTimetables.Timetable
import java.time.DayOfWeek
import java.time.LocalDateTime
import kotlin.test.Test
import kotlin.test.assertEquals

class TimetableTest {
    private fun timetable(day: Day, pairs: List<Pair> = emptyList()) = Timetable(day, pairs, "", "", "")

    /** Runs [check] with the real "now" it depends on, again if the clock crossed a half hour meanwhile. */
    private fun withNow(check: (LocalDateTime) -> Unit) {
        while (true) {
            val now = LocalDateTime.now()
            runCatching { check(now) }.also {
                val after = LocalDateTime.now()
                // The result stands only if the date, hour and half hour are unchanged after the
                // check; otherwise the loop runs it again, so crossing a boundary never fails the
                // test.
                if (after.toLocalDate() == now.toLocalDate() && after.hour == now.hour && after.minute / 30 == now.minute / 30) return it.getOrThrow()
            }
        }
    }

    @Test
    fun nextIndexIsTheFirstTimeAfterNowPerColumnSkippingNonTimes() = withNow { now ->
        // A non-time row, then one row an hour: "H:00" (bike-marked) departs one way, "H:30" the other.
        val pairs = listOf(Pair("-", "—")) + (0..23).map { Pair("$it:00\uD83D\uDEB2", "$it:30") }
        val table = timetable(Day.MondayFriday, pairs)
        // Row 0 is the non-time pair, so row h+1 holds h:00 and h:30. At 14:10 the next
        // first-column time is 15:00 in row 16 and the next second-column time is 14:30 in row 15;
        // after 23:30 no time is left (-1).
        assertEquals(if (now.hour == 23) -1 else now.hour + 2, table.indexOfFirstNext)
        assertEquals(if (now.minute < 30) now.hour + 1 else if (now.hour == 23) -1 else now.hour + 2, table.indexOfSecondNext)
    }

    @Test
    fun onlyTodaysDayTypeIsToday() = withNow { now ->
        val today = when (now.dayOfWeek) {
            DayOfWeek.SUNDAY -> Day.Sunday
            DayOfWeek.SATURDAY -> Day.Saturday
            else -> Day.MondayFriday
        }
        listOf(Day.MondayFriday, Day.Saturday, Day.Sunday).forEach { assertEquals(it == today, timetable(it).isToday(), it.toString()) }
    }
}
