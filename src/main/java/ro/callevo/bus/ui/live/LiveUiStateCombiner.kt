/*
 * Packs four inputs unchanged into one Tuple4, keeping argument order, so routes, both route slots
 * and stops travel together.
 */
package ro.callevo.bus.ui.live

import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.RouteStops

internal class LiveUiStateCombiner : suspend (List<Route>, Route?, Route?, RouteStops) -> Tuple4<List<Route>, Route?, Route?, RouteStops> {
   override suspend fun invoke(
      routes: List<Route>,
      route: Route?,
      selectedRoute: Route?,
      stops: RouteStops
   ) = Tuple4(routes, route, selectedRoute, stops)
}
