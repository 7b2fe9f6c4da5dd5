/*
 * Decodes one place result with kotlinx.serialization; the coordinates stay text, and the JSON key
 * display_name fills displayName.
 */
package ro.callevo.bus.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NominatimResultDTO(
    val lat: String,
    val lon: String,
    @SerialName("display_name") val displayName: String,
)
