/*
 * Describes one vehicle record decoded by kotlinx.serialization from snake_case keys.
 */
package ro.callevo.bus.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so missing keys decode without error; coordinates, speed and
 * accessibility stay strings that callers must parse.
 */
@Serializable
data class VehicleDTO(
    val id: Int? = null,
    @SerialName("route_id")
    val routeId: Int? = null,
    @SerialName("trip_id")
    val tripId: String? = null,
    @SerialName("timestamp")
    val vehicleDate: String? = null,
    @SerialName("latitude")
    val vehicleLat: String? = null,
    @SerialName("longitude")
    val vehicleLong: String? = null,
    @SerialName("speed")
    val vehicleSpeed: String? = null,
    @SerialName("bike_accessible")
    val bikeSupport: String? = null,
    @SerialName("wheelchair_accessible")
    val wheelchairSupport: String? = null,
)
