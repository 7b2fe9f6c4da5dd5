/*
 * Models one live vehicle entry for a station as a kotlinx.serialization data class, with no logic
 * of its own.
 */
package ro.callevo.bus.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a key absent from the JSON decodes as null
 * instead of failing.
 */
@Serializable
data class StationLiveDTO(
    val vehicleNumber: String? = null,
    val routeId: Int? = null,
    val vehicleType: String? = null,
    val destinationStation: String? = null,
    val arrivesIn: String? = null,
    val stationId: Int? = null,
    val distanceToWalk: Int? = null,
    val scheduleHour: String? = null,
    val displayTerminusIcon: Boolean? = null,
    // The JSON key is spelled "accesibilityRamp".
    @SerialName("accesibilityRamp") val accessibilityRamp: Boolean? = null,
    val vehicleBikeRack: Boolean? = null
)
