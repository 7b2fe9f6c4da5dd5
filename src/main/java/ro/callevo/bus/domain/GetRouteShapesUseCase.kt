/*
 * Builds a route's shape points by joining its trips to shapes through shape id, then grouping the
 * points by trip direction.
 */
package ro.callevo.bus.domain

import ro.callevo.bus.data.repository.ShapeRepository
import ro.callevo.bus.data.repository.TripRepository

class GetRouteShapesUseCase(
    private val shapeRepository: ShapeRepository,
    private val tripRepository: TripRepository
) {
    suspend operator fun invoke(id: String): RouteShapes {
        val shapes = shapeRepository.getShapes()
        val trips = tripRepository.getTrips()
        val shapesByShapeId = shapes.groupBy { it.shapeId }
        val routeTrips = trips.filter { it.routeId == id }
        val data = routeTrips.groupBy { it.direction }.mapValues { (_, trips) ->
            trips.flatMap {
                // Points are ordered by sequence within each trip, a trip whose shape id has no
                // points adds nothing, and trips sharing a shape repeat its points.
                shapesByShapeId[it.shapeId]?.sortedBy { it.sequence } ?: emptyList()
            }
        }
        return RouteShapes(data.map { RouteShapes.TripShapes(it.key, it.value) })
    }
}
