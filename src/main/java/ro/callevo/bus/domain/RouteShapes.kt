/*
 * Groups a route's shape lists, each list tagged with its trip direction.
 */
package ro.callevo.bus.domain

data class RouteShapes(
    val shapes: List<TripShapes>
) {
    data class TripShapes(
        val direction: Trip.Direction,
        val shapes: List<Shape>
    )
}
