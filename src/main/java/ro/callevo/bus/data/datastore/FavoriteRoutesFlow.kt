/*
 * Adapts a Preferences flow into a Flow<Set<String>> that does nothing until it is collected.
 */
package ro.callevo.bus.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteRoutesFlow(
    private val source: Flow<Preferences>,
    private val repository: FavoritesRepository,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // Each collect call starts a new collection of source and passes every snapshot through a
        // FavoriteRoutesCollector that wraps the downstream collector.
        source.collect(FavoriteRoutesCollector(collector, repository))
    }
}
