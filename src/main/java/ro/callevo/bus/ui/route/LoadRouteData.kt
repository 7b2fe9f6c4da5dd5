package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.Route

/**
 * Always loads by the view model's current routeId; failures propagate to the caller.
 */
internal suspend fun RouteViewModel.loadRouteData(): Route = getRouteUseCase(routeId)
