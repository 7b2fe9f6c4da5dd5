/*
 * Fetches stops for routeId, passing any use-case exception straight to the caller.
 */
package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.GetRouteStopsUseCase
import ro.callevo.bus.domain.RouteStops

internal suspend fun loadRouteStops(routeId: String, getRouteStopsUseCase: GetRouteStopsUseCase): RouteStops = getRouteStopsUseCase(routeId)
