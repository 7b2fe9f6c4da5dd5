/*
 * Helpers that turn routing and domain inputs into distances, coordinates, transport modes, JSON
 * text, durations and labels. Covers great-circle distance between points, coordinates for stops
 * and endpoints, and parsing of mode strings and JSON primitives. Every function is a top-level
 * helper or extension with no shared state, so they can be called in any order.
 */
package ro.callevo.bus.domain

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import ro.callevo.bus.data.api.RoutingJourneysResponseDTO

/**
 * Uses the haversine formula on a sphere of radius 6,371 km. For example, two points one degree of
 * latitude apart give about 111,195 m.
 */
fun haversineMeters(a: GeoPoint, b: GeoPoint): Double {
    val earthMeters = 6_371_000.0
    val dLat = (b.latitude - a.latitude).toRadians()
    val dLon = (b.longitude - a.longitude).toRadians()
    val lat1 = a.latitude.toRadians()
    val lat2 = b.latitude.toRadians()

    val h = sin(dLat / 2).pow(2) + sin(dLon / 2).pow(2) * cos(lat1) * cos(lat2)
    // Clamping h to the range 0 to 1 keeps sqrt and asin defined when rounding pushes h slightly
    // past 1, as can happen for near-antipodal points.
    val c = 2 * asin(sqrt(h.coerceIn(0.0, 1.0)))
    return earthMeters * c
}

// The JVM name keeps it apart from the two-argument form, which has the same JVM signature.
@JvmName("haversineMetersTo")
fun GeoPoint.haversineMeters(other: GeoPoint): Double = haversineMeters(this, other)

fun Stop.toGeoPoint(): GeoPoint = GeoPoint(
    latitude = stopLatitude,
    longitude = stopLongitude
)

fun DirectionEndpoint.toGeoPoint(): GeoPoint =
    when (this) {
        is DirectionEndpoint.AtPoint -> point
        is DirectionEndpoint.AtStop -> stop.toGeoPoint()
        is DirectionEndpoint.CurrentLocation -> point
    }

private fun Double.toRadians(): Double = this * (kotlin.math.PI / 180.0)

/**
 * Matching ignores case. Null, "bus" and any unlisted mode all fall back to Bus.
 */
fun String?.toTransportType(): Route.TransportType {
    return when (this?.lowercase()) {
        "trolleybus" -> Route.TransportType.Trolleybus
        "tram" -> Route.TransportType.Tram
        "metro" -> Route.TransportType.Metro
        "train", "rail" -> Route.TransportType.Rail
        "ferry" -> Route.TransportType.Ferry
        else -> Route.TransportType.Bus
    }
}

fun JsonElement?.asTextOrNull(): String? {
    // Returns null for JSON null, objects, arrays or other non-primitive elements instead of throwing.
    return this?.runCatching { jsonPrimitive.contentOrNull }?.getOrNull()
}

/**
 * Zero and negative values become 0. For example, 30 gives 1800 seconds, while 401 is returned
 * unchanged.
 */
fun Int.toDurationSecondsAssumingMinutesOrSeconds(): Int {
    if (this <= 0) return 0
    // Values up to 400 are taken as minutes, larger ones as seconds.
    return if (this <= 400) this * 60 else this
}

/**
 * Returns null when either coordinate is missing, because the return happens inside the
 * constructor arguments.
 */
fun RoutingJourneysResponseDTO.Coordinates.toGeoPoint(): GeoPoint? =
    GeoPoint(
        latitude = latitude ?: return null,
        longitude = longitude ?: return null
    )

/**
 * A pin with a blank or missing label gets fixed English text, and a stop uses its stop name.
 */
fun DirectionEndpoint.toRoutingLabel(): String =
    when (this) {
        is DirectionEndpoint.AtPoint -> label?.takeIf { it.isNotBlank() } ?: "Pinned location"
        is DirectionEndpoint.AtStop -> stop.stopName
        is DirectionEndpoint.CurrentLocation -> "Current location"
    }
