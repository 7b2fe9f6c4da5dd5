package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.GetRouteUseCase
import ro.callevo.bus.domain.Route

/**
 * Loads the route by the given routeId; failures propagate to the caller.
 */
internal suspend fun loadRouteData(routeId: String, getRouteUseCase: GetRouteUseCase): Route? = getRouteUseCase(routeId)
