/*
 * Builds a collector that passes each emitted route list to fetchRoutesDetails, which restarts
 * route polling.
 */
package ro.callevo.bus.ui.favorites

import kotlinx.coroutines.flow.FlowCollector
import ro.callevo.bus.domain.Route

private fun FavoritesViewModel.routesCollector() = FlowCollector<List<Route>> { routes ->
    fetchRoutesDetails(routes)
}
