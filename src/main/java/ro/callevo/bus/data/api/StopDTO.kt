/*
 * One stop of the open-data stops list, as getStops decodes it.
 */
package ro.callevo.bus.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys map to these properties; a missing key decodes as null, not an error.
 */
@Serializable
data class StopDTO(
    @SerialName("stop_id") val stopId: Int? = null,
    @SerialName("stop_name") val stopName: String? = null,
    @SerialName("stop_desc") val stopDesc: String? = null,
    @SerialName("stop_lat") val stopLat: Double? = null,
    @SerialName("stop_lon") val stopLon: Double? = null,
    @SerialName("location_type") val locationType: Int? = null,
    @SerialName("stop_code") val stopCode: String? = null,
)
