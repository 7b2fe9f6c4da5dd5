package ro.callevo.bus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import unnamed.Platform
import unnamed.platform

/**
 * GTFS-style lists of the whole network, each fetched without parameters as one JSON list.
 * Web builds go through the proxy URL; every other platform calls the tranzy API directly.
 */
private val API_BASE_URL = if (platform.type == Platform.Type.Web) {
    "https://proxy.example/opendata"
} else {
    "https://api.tranzy.ai/v1/opendata"
}

private val openDataHeaders: HttpRequestBuilder.() -> Unit = {
    if (platform.type != Platform.Type.Web) {
        header("X-Tenant-Id", "2")
    }
}

suspend fun HttpClient.getRoutes(): List<RouteDTO> = get("$API_BASE_URL/routes", openDataHeaders).body()

suspend fun HttpClient.getStops(): List<StopDTO> = get("$API_BASE_URL/stops", openDataHeaders).body()

suspend fun HttpClient.getTrips(): List<TripDTO> = get("$API_BASE_URL/trips", openDataHeaders).body()

suspend fun HttpClient.getShapes(): List<ShapeDTO> = get("$API_BASE_URL/shapes", openDataHeaders).body()

suspend fun HttpClient.getStopTimes(): List<StopTimeDTO> = get("$API_BASE_URL/stop_times", openDataHeaders).body()

suspend fun HttpClient.getVehicles(): List<VehicleDTO> = get("$API_BASE_URL/vehicles", openDataHeaders).body()
