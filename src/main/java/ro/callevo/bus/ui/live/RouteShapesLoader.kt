/*
 * Binds a model and one route; invoking it fetches that route's shapes through the model's shapes
 * use case.
 */
package ro.callevo.bus.ui.live

import kotlinx.coroutines.CoroutineScope
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.RouteShapes

internal class RouteShapesLoader(
   private val model: LiveViewModel,
   private val route: Route
) : suspend (CoroutineScope) -> RouteShapes {
   override suspend fun invoke(scope: CoroutineScope): RouteShapes {
      // The lookup is keyed by routeId alone.
      return with(model) {
         getRouteShapesUseCase(route.routeId)
      }
   }
}
