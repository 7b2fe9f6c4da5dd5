/*
 * Wraps a Nominatim geocoding server's search and reverse endpoints as extensions on a Ktor
 * HttpClient. Each function builds a GET request with JSON output and address details, executes
 * it, and decodes the body into result DTOs.
 */
package ro.callevo.bus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

/**
 * On a client from getHttpClient, requests keep this path but take busServerUrl's scheme, host and
 * port when that setting is set.
 */
private const val API_BASE_URL = "https://osm.tranzy.wink.ro"

suspend fun HttpClient.searchAddress(
    query: String,
    limit: Int = 5,
    viewbox: String? = null,
): List<NominatimResultDTO> {
    return this
        .prepareRequest {
            url("$API_BASE_URL/search")
            parameter("q", query)
            parameter("format", "json")
            parameter("limit", limit)
            parameter("addressdetails", 1)
            // Search results are restricted to Romania.
            parameter("countrycodes", "ro")
            // With bounded set to 0, the viewbox only biases ranking, so places outside it can
            // still be returned.
            if (viewbox != null) {
                parameter("viewbox", viewbox)
                parameter("bounded", 0)
            }
            method = HttpMethod.Get
        }.execute()
        .body<List<NominatimResultDTO>>()
}

suspend fun HttpClient.reverseGeocode(
    latitude: Double,
    longitude: Double,
): NominatimReverseResultDTO {
    return this
        .prepareRequest {
            url("$API_BASE_URL/reverse")
            parameter("format", "json")
            parameter("lat", latitude)
            parameter("lon", longitude)
            parameter("addressdetails", 1)
            method = HttpMethod.Get
        }.execute()
        .body()
}
