/*
 * Decodes a result that carries only the JSON key display_name, read into displayName.
 */
package ro.callevo.bus.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NominatimReverseResultDTO(
    @SerialName("display_name") val displayName: String,
)
