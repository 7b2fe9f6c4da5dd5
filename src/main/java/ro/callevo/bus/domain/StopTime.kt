package ro.callevo.bus.domain

import kotlinx.serialization.Serializable

/**
 * One stop of a trip; stops of a trip are visited in order of stopSequence.
 */
@Serializable
data class StopTime(
    val tripId: String,
    val arrivalTime: String?,
    val departureTime: String?,
    val stopId: String,
    val stopSequence: Int,
    val stopHeadsign: String?,
    val pickupType: Int?,
    val dropOffType: Int?,
    val shapeDistTraveled: Double?,
    val timepoint: Int?,
)
