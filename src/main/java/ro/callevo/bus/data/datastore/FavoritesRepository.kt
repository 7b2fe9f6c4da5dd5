/*
 * Stores favorite route ids and favorite stop ids as two string sets in a Preferences DataStore.
 * Each getter maps the store's data flow to its set and gives an empty set when the key is
 * missing. Each add or remove reads and rewrites the set inside one edit call.
 */
package ro.callevo.bus.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FavoritesRepository(
    private val datastore: DataStore<Preferences>,
) {

    /**
     * Routes and stops use separate keys, so the same id can be a favorite route and a favorite
     * stop independently.
     */
    internal val favoriteRoutesKey = stringSetPreferencesKey("favoriteRoutes")
    internal val favoriteStopsKey = stringSetPreferencesKey("favoriteStops")

    fun getFavoriteRoutes(): Flow<Set<String>> =
        datastore.data.map { prefs ->
            prefs[favoriteRoutesKey] ?: emptySet()
        }

    fun getFavoriteStops(): Flow<Set<String>> =
        datastore.data.map { prefs ->
            prefs[favoriteStopsKey] ?: emptySet()
        }

    suspend fun addFavoriteRoute(id: String) {
        // Reading and writing inside one edit call makes the update atomic, so concurrent adds do
        // not drop each other's ids.
        datastore.edit { prefs ->
            val current = prefs[favoriteRoutesKey] ?: emptySet()
            // Set addition ignores duplicates, so adding "a" to {"a"} still gives {"a"}.
            prefs[favoriteRoutesKey] = current + id
        }
    }

    suspend fun removeFavoriteRoute(id: String) {
        datastore.edit { prefs ->
            val current = prefs[favoriteRoutesKey] ?: emptySet()
            // Removing an id that is not present rewrites the same set, and an empty set is stored
            // instead of the key being cleared.
            prefs[favoriteRoutesKey] = current - id
        }
    }

    suspend fun addFavoriteStop(id: String) {
        datastore.edit { prefs ->
            val current = prefs[favoriteStopsKey] ?: emptySet()
            prefs[favoriteStopsKey] = current + id
        }
    }

    suspend fun removeFavoriteStop(id: String) {
        datastore.edit { prefs ->
            val current = prefs[favoriteStopsKey] ?: emptySet()
            prefs[favoriteStopsKey] = current - id
        }
    }

}
