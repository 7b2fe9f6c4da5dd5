/*
 * Groups route, stops and vehicles into one triple, keeping that order for destructuring.
 */
package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.RouteStops
import ro.callevo.bus.domain.RouteVehicles

internal fun toRouteUiTriple(
    route: Route,
    stops: RouteStops,
    vehicles: RouteVehicles,
): Triple<Route, RouteStops, RouteVehicles> = Triple(route, stops, vehicles)
