/*
 * Builds the sorted list of upcoming arrivals at one stop by joining live station data with the
 * vehicle, route and stop lists. It loads all three lists and finds the stop by id. It then
 * fetches live entries using that stop's coordinates, and matches each entry to a vehicle and a
 * route by route id.
 */
package ro.callevo.bus.domain

import kotlin.uuid.Uuid
import ro.callevo.bus.data.api.StationLiveDTO
import ro.callevo.bus.data.repository.RouteRepository
import ro.callevo.bus.data.repository.StopRepository
import ro.callevo.bus.data.repository.VehicleRepository

class GetStopVehiclesUseCase(
    private val vehicleRepository: VehicleRepository,
    private val routeRepository: RouteRepository,
    private val stopRepository: StopRepository,
) {
    /**
     * Returns null when no stop has this id. Live entries that lack a matching vehicle, a matching
     * route or an arrival list add nothing.
     */
    suspend operator fun invoke(id: String): StopVehicles? {
        // All three lists load before the stop lookup, even when the id matches no stop.
        val vehicles = vehicleRepository.getVehicles()
        val routes = routeRepository.getRoutes()
        val stops = stopRepository.getStops()

        return stops.firstOrNull { it.stopId == id }?.let {
            // The live feed is queried with the stop's own stored latitude and longitude.
            val station = stopRepository.getStation(id, it.stopLatitude, it.stopLongitude)

            // Each parsed minute becomes its own entry with a fresh random id, and parts that fail
            // to parse are dropped. For example, "3;x;12" gives entries at 3.0 and 12.0. Sorting
            // puts entries without the terminus flag first, then orders by minute. The live
            // bike-rack and ramp flags replace the matched vehicle's own support values.
            return@let StopVehicles(
                vehicles = station
                    .flatMap { stationVehicle: StationLiveDTO ->
                        vehicles.find { v -> v.routeId == stationVehicle.routeId?.toString() }?.copy(
                            bikeSupport = if (stationVehicle.vehicleBikeRack == true) Vehicle.BikeSupport.Accessible else Vehicle.BikeSupport.Inaccessible,
                            wheelchairSupport = if (stationVehicle.accessibilityRamp == true) Vehicle.WheelchairSupport.Accessible else Vehicle.WheelchairSupport.Inaccessible
                        )?.let { v ->
                            routes.find { r -> r.routeId == stationVehicle.routeId?.toString() }
                                ?.let { r ->
                                    // Arrival times come as a ";"-separated list of minutes
                                    stationVehicle.arrivesIn?.split(";")?.mapNotNull { time -> time.toDoubleOrNull() }
                                        ?.map { t ->
                                            StopVehicles.Vehicle(
                                                id = Uuid.random().toString(),
                                                route = r,
                                                vehicle = v,
                                                minute = t,
                                                onEdge = stationVehicle.displayTerminusIcon == true
                                            )
                                        }
                                }
                        }.orEmpty()
                    }
                    .sortedWith(compareBy({ it.onEdge }, { it.minute }))
            )
        }
    }
}
