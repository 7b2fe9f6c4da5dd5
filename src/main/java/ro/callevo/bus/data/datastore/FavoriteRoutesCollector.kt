package ro.callevo.bus.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot from the source to the favorite route IDs stored under the
 * repository's key.
 */
class FavoriteRoutesCollector(
    private val collector: FlowCollector<Set<String>>,
    private val repository: FavoritesRepository,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[repository.favoriteRoutesKey] ?: emptySet())
    }
}
