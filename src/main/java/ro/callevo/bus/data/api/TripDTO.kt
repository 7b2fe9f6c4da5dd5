/*
 * Holds one trip record decoded with kotlinx.serialization, mapping each snake_case JSON key to a
 * camelCase property.
 */
package ro.callevo.bus.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a missing or null key decodes without error.
 */
@Serializable
data class TripDTO(
    @SerialName("route_id") val routeId: Int? = null,
    @SerialName("trip_id") val tripId: String? = null,
    @SerialName("trip_headsign") val tripHeadSign: String? = null,
    @SerialName("direction_id") val directionId: Int? = null,
    @SerialName("block_id") val blockId: Int? = null,
    @SerialName("shape_id") val shapeId: String? = null,
)
