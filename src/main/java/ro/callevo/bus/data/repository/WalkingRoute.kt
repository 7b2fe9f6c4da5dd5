package ro.callevo.bus.data.repository

import ro.callevo.bus.domain.GeoPoint

/**
 * Walking route between two points
 */
data class WalkingRoute(
    val points: List<GeoPoint>,           // Decoded polyline points
    val distanceMeters: Int,               // Total distance in meters
    val durationSeconds: Int               // Estimated walking time in seconds
)
