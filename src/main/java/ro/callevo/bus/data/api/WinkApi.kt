/*
 * Fetches live next-on-route station data with a Ktor HttpClient, picking the base address and the
 * request headers by platform type.
 */
package ro.callevo.bus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import unnamed.Platform
import unnamed.platform

private val API_BASE_URL = if (platform.type == Platform.Type.Web) {
    "https://proxy.example/mobile"
} else {
    "https://api.tranzy.ai/v1/mobile"
}

private val winkHeaders: HttpRequestBuilder.() -> Unit = {
    if (platform.type != Platform.Type.Web) {
        header("X-Tenant-Id", "2")
    }
}


/**
 * Builds the path from id, latitude and longitude in that order, then deserializes the response
 * body as a list.
 */
suspend fun HttpClient.getStation(id: String, lat: Double, lon: Double): List<StationLiveDTO> {
    return get("$API_BASE_URL/stations/next-on-routes/$id/$lat/$lon", winkHeaders).body<List<StationLiveDTO>>()
}
