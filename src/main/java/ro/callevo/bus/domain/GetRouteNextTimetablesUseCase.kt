/*
 * Finds the route with the given id, picks today's day type, and returns the next departure pair
 * from that day's timetable. It returns null if the route, that day's timetable or either indexed
 * entry is missing.
 */
package ro.callevo.bus.domain

import kotlin.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ro.callevo.bus.data.repository.RouteRepository
import ro.callevo.bus.data.repository.TimetableRepository
import ro.callevo.bus.ui.util.indexOfFirstNext
import ro.callevo.bus.ui.util.indexOfSecondNext
import ro.callevo.bus.ui.util.isSaturday
import ro.callevo.bus.ui.util.isSunday

class GetRouteNextTimetablesUseCase(
    private val routeRepository: RouteRepository,
    private val timetableRepository: TimetableRepository
) {
    suspend operator fun invoke(id: String): RouteNextTimetables? = withContext(Dispatchers.Default) {
        val route = routeRepository.getRoutes().find { it.routeId == id } ?: return@withContext null
        // Sunday is tested before Saturday, and any other day falls to MondayFriday.
        val day = when {
            Clock.System.now().isSunday() -> RouteTimetables.Day.Sunday
            Clock.System.now().isSaturday() -> RouteTimetables.Day.Saturday
            else -> RouteTimetables.Day.MondayFriday
        }
        val routeTimetables = timetableRepository.getTimetables(route)
        val timetable = routeTimetables.timetables.find { it.day == day } ?: return@withContext null
        // The pair can mix two rows: first is read from the entry at indexOfFirstNext, and second
        // from the entry at indexOfSecondNext.
        val first = timetable.timetables
            .getOrNull(timetable.indexOfFirstNext)?.first ?: return@withContext null
        val second = timetable.timetables
            .getOrNull(timetable.indexOfSecondNext)?.second ?: return@withContext null
        RouteNextTimetables(day, first to second, timetable.stopWay, timetable.stopRoundWay)
    }
}
