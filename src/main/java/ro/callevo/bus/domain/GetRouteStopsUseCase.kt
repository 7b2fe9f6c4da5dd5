/*
 * Builds the stop lists of one route, one list per direction, by joining its trips to their stop
 * times and then to stops. All stops, stop times and trips are loaded in full first.
 */
package ro.callevo.bus.domain

import ro.callevo.bus.data.repository.StopRepository
import ro.callevo.bus.data.repository.StopTimeRepository
import ro.callevo.bus.data.repository.TripRepository

class GetRouteStopsUseCase(
    private val stopRepository: StopRepository,
    private val tripRepository: TripRepository,
    private val stopTimeRepository: StopTimeRepository,
) {
    suspend operator fun invoke(id: String): RouteStops {
        val stops = stopRepository.getStops()
        val stopTimes = stopTimeRepository.getStopTimes()
        val trips = tripRepository.getTrips()

        // Index stops by id so each stop time resolves in one lookup; if two stops share an id,
        // the last one wins.
        val stopsMap = stops.associateBy { it.stopId }

        val tripStops = trips
            .filter { it.routeId == id }
            .groupBy { it.direction }
            .mapValues { (_, trips) ->
                trips.flatMap { trip ->
                    stopTimes
                        .filter { it.tripId == trip.tripId }
                        .sortedBy { it.stopSequence }
                        .mapNotNull { stopsMap[it.stopId] }
                }
            }
            .map { (direction, stops) ->
                RouteStops.TripStops(direction, stops)
            }

        return RouteStops(tripStops)
    }
}
