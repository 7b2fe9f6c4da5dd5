/*
 * Builds a GET request to the routing endpoint and decodes the response body into
 * RoutingJourneysResponseDTO. The origin and destination are sent as path segments. The base URL
 * and headers depend on the platform type.
 */
package ro.callevo.bus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.encodeURLPathPart
import io.ktor.client.request.HttpRequestBuilder
import unnamed.Platform
import unnamed.getPlatform

// The browser build goes through a proxy host; other platforms call the API directly.
private val API_BASE_URL: String =
    if (getPlatform().type == Platform.Type.Web) {
        "https://bus-proxy.example/mobile"
    } else {
        "https://api.tranzy.ai/v1/mobile"
    }

// Tenant and Origin headers are sent only outside the browser.
private val routingHeaders: HttpRequestBuilder.() -> Unit = {
    if (getPlatform().type != Platform.Type.Web) {
        header("X-Tenant-Id", "2")
        header("Origin", "https://apps.tranzy.ai")
    }
}

/**
 * Path order is origin latitude, longitude and name, then the same for the destination; names are
 * percent-encoded so a slash or space in a name stays within one segment.
 */
suspend fun HttpClient.getRoutingJourneys(
    fromLatitude: Double, fromLongitude: Double, fromName: String,
    toLatitude: Double, toLongitude: Double, toName: String
): RoutingJourneysResponseDTO =
    get("$API_BASE_URL/routing/${fromLatitude.toPathSegment()}/${fromLongitude.toPathSegment()}/${fromName.encodeURLPathPart()}/${toLatitude.toPathSegment()}/${toLongitude.toPathSegment()}/${toName.encodeURLPathPart()}", routingHeaders).body()

/**
 * Uses Kotlin's default Double formatting, so 46.77 becomes "46.77".
 */
private fun Double.toPathSegment(): String = toString()
