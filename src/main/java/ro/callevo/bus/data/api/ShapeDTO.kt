/*
 * Holds one shape point decoded from snake_case JSON keys; every field defaults to null, so
 * missing keys decode without error.
 */
package ro.callevo.bus.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShapeDTO(
    @SerialName("shape_id") val shapeId: String? = null,
    @SerialName("shape_pt_lat") val latitude: Double? = null,
    @SerialName("shape_pt_lon") val longitude: Double? = null,
    @SerialName("shape_pt_sequence") val sequence: Int? = null
)
