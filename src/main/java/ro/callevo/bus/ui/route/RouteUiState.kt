/*
 * Holds everything a route view shows: the route, its stops, vehicles and shapes split into Way
 * and RoundWay lists, three timetables by day type, and loading and error flags.
 */
package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.RouteTimetables
import ro.callevo.bus.domain.Shape
import ro.callevo.bus.domain.Stop
import ro.callevo.bus.domain.Vehicle

/**
 * Every content field is nullable, so a state can be built before any data is set.
 */
data class RouteUiState(
    val route: Route?,
    val stopsWay: List<Stop>?,
    val stopsRoundWay: List<Stop>?,
    val vehiclesWay: List<Vehicle>?,
    val vehiclesRoundWay: List<Vehicle>?,
    val shapesWay: List<Shape>?,
    val shapesRoundWay: List<Shape>?,
    val timetableMondayFriday: Timetable?,
    val timetableSaturday: Timetable?,
    val timetableSunday: Timetable?,
    val isLoading: Boolean,
    val isError: Boolean
) {
    /**
     * Groups one day type's timetable pairs with a Way stop name, a RoundWay stop name and two int
     * indexes.
     */
    data class Timetable(
        val timetables: List<RouteTimetables.Pair>,
        val stopWay: String,
        val stopRoundWay: String,
        val indexOfFirstNext: Int,
        val indexOfSecondNext: Int
    )
}
