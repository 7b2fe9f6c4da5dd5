/*
 * Fetches a route's timetable as CSV text for weekday, Saturday or Sunday service, building each
 * URL from a base chosen by platform plus a day suffix. Each request applies the shared header
 * block, and the body is read through bodyAsTextOrDefault with an empty string as the default.
 */
package ro.callevo.bus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import unnamed.Platform
import unnamed.platform

// The base URL for the API. All other requests will be relative to this base.
// For Web, use the Cloudflare Worker proxy.
private val API_BASE_URL =
    if (platform.type == Platform.Type.Web) {
        "https://bus-proxy.example"
    } else {
        "https://ctpcj.ro"
    }

/**
 * On Web no User-Agent is set; other platforms send a desktop browser string.
 */
private val ctpHeaders: HttpRequestBuilder.() -> Unit = {
    if (platform.type != Platform.Type.Web) {
        header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/138.0.0.0 Safari/537.36")
    }
}

suspend fun HttpClient.getMondayFridayTimetable(routeShortName: String): String {
    // For example, "24B" yields "<base>/orare/csv/orar_24B_lv.csv"; the other day functions differ
    // only in the suffix.
    val url = "$API_BASE_URL/orare/csv/orar_${routeShortName}_lv.csv"
    return get(url, ctpHeaders).bodyAsTextOrDefault("")
}

suspend fun HttpClient.getSaturdayTimetable(routeShortName: String): String {
    val url = "$API_BASE_URL/orare/csv/orar_${routeShortName}_s.csv"
    return get(url, ctpHeaders).bodyAsTextOrDefault("")
}

suspend fun HttpClient.getSundayTimetable(routeShortName: String): String {
    val url = "$API_BASE_URL/orare/csv/orar_${routeShortName}_d.csv"
    return get(url, ctpHeaders).bodyAsTextOrDefault("")
}
