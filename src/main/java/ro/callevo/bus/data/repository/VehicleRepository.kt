/*
 * Fetches live vehicle data from the API on every call and keeps no cache, unlike the trip
 * repository. Each DTO is converted to a Vehicle. Numeric fields arrive as text and are parsed.
 * Any exception from the request or the mapping is logged and turned into an empty list, so
 * callers cannot tell a failure from a response with no vehicles.
 */
package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import ro.callevo.bus.data.api.getVehicles
import ro.callevo.bus.domain.Vehicle

private val logger = KotlinLogging.logger("VehicleRepository")

class VehicleRepository(
    private val httpClient: HttpClient,
) {

    suspend fun getVehicles(): List<Vehicle> {
        logger.debug { "Fetching vehicles from API" }
        // runCatching catches every Throwable raised inside the block, so no error reaches the
        // caller.
        return runCatching {
            httpClient.getVehicles().mapNotNull { vehicleDTO ->
                val id = vehicleDTO.id?.toString() ?: return@mapNotNull null
                val routeId = vehicleDTO.routeId?.toString() ?: return@mapNotNull null
                // tripId is passed through as it is and may be absent, unlike the other
                // identifiers.
                val tripId = vehicleDTO.tripId
                val vehicleDate = vehicleDTO.vehicleDate ?: return@mapNotNull null
                // Coordinates that are missing or not numeric, such as "abc", drop the vehicle in
                // the same way.
                val lat = vehicleDTO.vehicleLat?.toDoubleOrNull() ?: return@mapNotNull null
                val long = vehicleDTO.vehicleLong?.toDoubleOrNull() ?: return@mapNotNull null
                // Speed must parse as an integer, so a value like "12.5" fails toIntOrNull and
                // drops the vehicle.
                val speed = vehicleDTO.vehicleSpeed?.toIntOrNull() ?: return@mapNotNull null
                // Only the exact text "BIKE_ACCESSIBLE" counts as accessible. Null or any other
                // value becomes Inaccessible instead of dropping the vehicle.
                val bikeSupport = if (vehicleDTO.bikeSupport == "BIKE_ACCESSIBLE") {
                    Vehicle.BikeSupport.Accessible
                } else {
                    Vehicle.BikeSupport.Inaccessible
                }
                // This follows the bike rule: only "WHEELCHAIR_ACCESSIBLE" counts as accessible,
                // and every other value becomes Inaccessible.
                val wheelchairSupport = if (vehicleDTO.wheelchairSupport == "WHEELCHAIR_ACCESSIBLE") {
                    Vehicle.WheelchairSupport.Accessible
                } else {
                    Vehicle.WheelchairSupport.Inaccessible
                }

                Vehicle(
                    routeId = routeId,
                    id = id,
                    tripId = tripId,
                    vehicleDate = vehicleDate,
                    vehicleLatitude = lat,
                    vehicleLongitude = long,
                    vehicleSpeed = speed,
                    bikeSupport = bikeSupport,
                    wheelchairSupport = wheelchairSupport,
                )
            }
        }.onSuccess { vehicles ->
            logger.debug { "Fetched ${vehicles.size} vehicles" }
        }.onFailure { e ->
            logger.error(e) { "Failed to fetch vehicles: ${e.message}" }
        }.getOrElse { emptyList() }
    }
}
