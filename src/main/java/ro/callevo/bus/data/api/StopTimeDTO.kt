/*
 * One row of the open-data stop_times list, as getStopTimes decodes it: a trip reaching a stop at
 * its stop_sequence place.
 */
package ro.callevo.bus.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so absent keys decode as null; times stay raw GTFS
 * strings, whose hours may pass 24.
 */
@Serializable
data class StopTimeDTO(
    @SerialName("trip_id") val tripId: String? = null,
    @SerialName("arrival_time") val arrivalTime: String? = null,
    @SerialName("departure_time") val departureTime: String? = null,
    @SerialName("stop_id") val stopId: Int? = null,
    @SerialName("stop_sequence") val stopSequence: Int? = null,
    @SerialName("stop_headsign") val stopHeadsign: String? = null,
    @SerialName("pickup_type") val pickupType: Int? = null,
    @SerialName("drop_off_type") val dropOffType: Int? = null,
    @SerialName("shape_dist_traveled") val shapeDistTraveled: Double? = null,
    @SerialName("timepoint") val timepoint: Int? = null,
)
