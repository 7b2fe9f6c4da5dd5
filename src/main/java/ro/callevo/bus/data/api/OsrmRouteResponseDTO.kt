package ro.callevo.bus.data.api

import kotlinx.serialization.Serializable

/**
 * OSRM route answer: code "Ok" on success; each route's geometry is a polyline of precision 5,
 * distance in metres, duration in seconds.
 */
@Serializable
data class OsrmRouteResponseDTO(
    val code: String? = null,
    val routes: List<Route> = emptyList(),
) {
    @Serializable
    data class Route(
        val geometry: String = "",
        val distance: Double = 0.0,
        val duration: Double = 0.0,
    )
}
