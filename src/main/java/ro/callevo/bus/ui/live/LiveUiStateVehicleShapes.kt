/*
 * Packs route vehicles and route shapes into one Pair, vehicles first, as a suspend two-argument
 * function.
 */
package ro.callevo.bus.ui.live

import ro.callevo.bus.domain.RouteShapes
import ro.callevo.bus.domain.RouteVehicles

internal class LiveUiStateVehicleShapes: suspend (RouteVehicles, RouteShapes) -> Pair<RouteVehicles, RouteShapes> {
   override suspend fun invoke(vehicles: RouteVehicles, shapes: RouteShapes) = Pair(vehicles, shapes)
}
