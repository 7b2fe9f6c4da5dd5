package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.GetRouteShapesUseCase
import ro.callevo.bus.domain.RouteShapes

/**
 * Fetches shapes for routeId; a throw here reaches load()'s exception handler unless caught.
 */
internal suspend fun loadRouteShapes(routeId: String, getRouteShapesUseCase: GetRouteShapesUseCase): RouteShapes = getRouteShapesUseCase(routeId)
