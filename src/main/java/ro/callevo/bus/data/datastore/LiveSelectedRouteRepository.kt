/*
 * Stores the live-view selected route ID in a Preferences DataStore and exposes it as a Flow that
 * emits again after each write.
 */
package ro.callevo.bus.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.github.oshai.kotlinlogging.KotlinLogging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val logger = KotlinLogging.logger("LiveSelectedRouteRepository")

class LiveSelectedRouteRepository(private val datastore: DataStore<Preferences>) {
    private val liveSelectedRouteIdKey = stringPreferencesKey("liveSelectedRouteId")

    // Emits the stored ID, or "45" when none has been saved yet.
    fun getSelectedRouteId(): Flow<String> =
        datastore.data.map { it[liveSelectedRouteIdKey] ?: "45" }

    suspend fun setSelectedRouteId(routeId: String) {
        // Written in one transaction; getSelectedRouteId collectors receive the new ID once it
        // commits.
        datastore.edit {
            logger.info { "Saving live selected route ID: $routeId" }
            it[liveSelectedRouteIdKey] = routeId
        }
    }
}
