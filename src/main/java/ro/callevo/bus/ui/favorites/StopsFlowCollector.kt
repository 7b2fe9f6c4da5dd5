/*
 * Builds a collector that passes each emitted stop list to fetchStopsDetails, which restarts stop
 * polling.
 */
package ro.callevo.bus.ui.favorites

import kotlinx.coroutines.flow.FlowCollector
import ro.callevo.bus.domain.Stop

private fun FavoritesViewModel.stopsCollector() = FlowCollector<List<Stop>> { stops ->
    fetchStopsDetails(stops)
}
