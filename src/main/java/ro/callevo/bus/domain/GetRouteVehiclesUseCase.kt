/*
 * Collects the vehicles running on one route, grouped by trip direction, by indexing all vehicles
 * by trip and gathering them for the route's trips.
 */
package ro.callevo.bus.domain

import ro.callevo.bus.data.repository.TripRepository
import ro.callevo.bus.data.repository.VehicleRepository

class GetRouteVehiclesUseCase(private val vehicleRepository: VehicleRepository,
                              private val tripRepository: TripRepository) {

    suspend operator fun invoke(id: String): RouteVehicles {
        val vehicles = vehicleRepository.getVehicles()
        val allTrips = tripRepository.getTrips()

        val vehiclesPerTrip = vehicles.groupBy { it.tripId }

        // Directions come only from this route's trips; one whose trips have no vehicles still
        // gets an empty list.
        val vehiclesPerDirection = allTrips
            .filter { it.routeId == id }
            .groupBy { it.direction }.mapValues { directionTrips ->
                directionTrips.value.flatMap { trip -> vehiclesPerTrip[trip.tripId].orEmpty() }
            }

        return RouteVehicles(vehiclesPerDirection.map {
            RouteVehicles.TripVehicles(it.key, it.value)
        })
    }
}
