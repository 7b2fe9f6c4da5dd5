package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.RouteStops

/**
 * Fetches stops for routeId; exceptions are not caught here.
 */
internal suspend fun RouteViewModel.loadRouteStops(): RouteStops = getRouteStopsUseCase(routeId)
