/*
 * Turns each Preferences snapshot into the string set stored under the repository's
 * favoriteStopsKey and forwards it downstream.
 */
package ro.callevo.bus.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FavoriteStopsCollector(
    private val collector: FlowCollector<Set<String>>,
    private val repository: FavoritesRepository,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key gives an empty set, so downstream never receives null.
        collector.emit(value[repository.favoriteStopsKey] ?: emptySet())
    }
}
