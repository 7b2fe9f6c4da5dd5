/*
 * Turns free-text address queries into labelled coordinates, and coordinates back into an address
 * line, through the HTTP client's search and reverse-geocode calls. Any exception from a call is
 * caught, so callers get an empty list or null instead.
 */
package ro.callevo.bus.data.repository

import io.ktor.client.HttpClient
import ro.callevo.bus.data.api.reverseGeocode
import ro.callevo.bus.data.api.searchAddress
import ro.callevo.bus.domain.GeoPoint

class GeocodingRepository(private val httpClient: HttpClient) {
    // ViewBox parameter for restricting search to the Cluj area
    // Order: left, top, right, bottom (minlon, maxlat, maxlon, minlat)
    private val clujViewbox = "23.4980,46.8100,23.6900,46.7000"

    suspend fun search(query: String): List<GeocodingResult> {
        // Queries under three characters, including blank ones, never reach the network.
        if (query.isBlank() || query.length < 3) return emptyList()
        return runCatching {
            // A result whose lat or lon does not parse as a number is dropped; the rest of the
            // search still returns.
            httpClient.searchAddress(query, viewbox = clujViewbox).mapNotNull { result ->
                val lat = result.lat.toDoubleOrNull()
                val lon = result.lon.toDoubleOrNull()
                if (lat != null && lon != null) {
                    GeocodingResult(result.displayName, GeoPoint(lat, lon))
                } else {
                    null
                }
            }
        }.getOrDefault(emptyList())
    }

    suspend fun getAddressFromCoordinates(point: GeoPoint): String? =
        runCatching {
            httpClient.reverseGeocode(point.latitude, point.longitude).displayName
        }.getOrNull()
}
