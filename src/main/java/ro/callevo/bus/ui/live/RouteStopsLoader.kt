/*
 * Binds a model and one route; invoking it fetches that route's stops through the model's stops
 * use case.
 */
package ro.callevo.bus.ui.live

import kotlinx.coroutines.CoroutineScope
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.RouteStops

internal class RouteStopsLoader(
   private val model: LiveViewModel,
   private val route: Route
) : suspend (CoroutineScope) -> RouteStops {
   override suspend fun invoke(scope: CoroutineScope): RouteStops {
      // The lookup is keyed by routeId alone.
      return with(model) {
         getRouteStopsUseCase(route.routeId)
      }
   }
}
