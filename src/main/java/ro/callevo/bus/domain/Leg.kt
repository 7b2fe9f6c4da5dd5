/*
 * Models one step of a journey: either a walk between two points with an optional path, or a
 * transit ride on a route between a boarding and an alighting stop.
 */
package ro.callevo.bus.domain

sealed interface Leg {
    data class Walk(
        val from: GeoPoint,
        val to: GeoPoint,
        val distanceMeters: Int,
        val durationSeconds: Int,
        val path: List<GeoPoint> = emptyList(),
    ) : Leg

    data class Transit(
        val route: Route,
        val direction: Trip.Direction,
        val boardStop: Stop,
        val alightStop: Stop,
        val departureEtaSeconds: Int,
        val arrivalEtaSeconds: Int,
        val isLive: Boolean,
        val intermediateStops: List<Stop>,
        val shape: List<Shape>,
    ) : Leg
}
