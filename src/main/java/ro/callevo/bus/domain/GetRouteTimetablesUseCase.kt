/*
 * Resolves a route id to its route, then asks the timetable repository for that route's
 * timetables.
 */
package ro.callevo.bus.domain

import ro.callevo.bus.data.repository.RouteRepository
import ro.callevo.bus.data.repository.TimetableRepository

class GetRouteTimetablesUseCase(
    private val routeRepository: RouteRepository,
    private val timetableRepository: TimetableRepository,
) {
    suspend operator fun invoke(id: String): RouteTimetables? {
        val routes = routeRepository.getRoutes()
        // An unknown id returns null without querying the timetable repository.
        val route = routes.find { it.routeId == id } ?: return null

        return timetableRepository.getTimetables(route)
    }
}
