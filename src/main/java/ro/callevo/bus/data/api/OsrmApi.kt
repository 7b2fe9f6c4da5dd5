package ro.callevo.bus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

private const val API_BASE_URL = "https://osrm.tranzy.wink.ro"

/**
 * Fetches a walking route between two points from the OSRM server.
 */
suspend fun HttpClient.getWalkingRoute(
    fromLatitude: Double,
    fromLongitude: Double,
    toLatitude: Double,
    toLongitude: Double
): OsrmRouteResponseDTO {
    // OSRM coordinate order is longitude,latitude.
    val url = "$API_BASE_URL/route/v1/foot/" +
            "$fromLongitude,$fromLatitude;$toLongitude,$toLatitude"
    return get(url) {
        // steps=true asks OSRM for turn-by-turn maneuvers, and overview=full returns the complete
        // route geometry rather than a simplified one.
        parameter("steps", true)
        parameter("overview", "full")
        // false lets the route turn back instead of continuing straight through a waypoint.
        parameter("continue_straight", false)
    }.body()
}
