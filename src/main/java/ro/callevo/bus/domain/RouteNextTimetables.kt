/*
 * Bundles a timetable day, a pair of timetable strings and two stop-way strings.
 */
package ro.callevo.bus.domain

data class RouteNextTimetables(
    val day: RouteTimetables.Day,
    val timetables: Pair<String, String>,
    val stopWay: String,
    val stopRoundWay: String
)
