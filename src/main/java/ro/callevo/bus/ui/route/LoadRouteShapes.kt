package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.RouteShapes

/**
 * Fetches shapes for routeId; a throw here reaches LoadExceptionHandler unless caught.
 */
internal suspend fun RouteViewModel.loadRouteShapes(): RouteShapes = getRouteShapesUseCase(routeId)
