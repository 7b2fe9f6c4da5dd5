/*
 * Serializable data model for a route's timetables: each entry pairs a day kind with string pairs
 * and stop labels, all annotated so kotlinx.serialization can encode the nested tree.
 */
package ro.callevo.bus.domain

import kotlinx.serialization.Serializable

@Serializable
data class RouteTimetables(
    val timetables: List<Timetable>
){
    /**
     * Sealed, so serialized data records which of the three day objects a timetable uses.
     */
    @Serializable
    sealed interface Day {
        @Serializable data object MondayFriday : Day
        @Serializable data object Saturday : Day
        @Serializable data object Sunday : Day
    }

    /**
     * Inside RouteTimetables this name shadows kotlin.Pair, and neither string is validated.
     */
    @Serializable
    data class Pair(
        val first: String,
        val second: String,
    )

    @Serializable
    data class Timetable(
        val day: Day,
        val timetables: List<Pair>,
        val serviceStart: String,
        val stopWay: String,
        val stopRoundWay: String
    )
}
