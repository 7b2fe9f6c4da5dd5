package ro.callevo.bus.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LiveSelectedRouteRepository(private val datastore: DataStore<Preferences>) {
    private val liveSelectedRouteIdKey = stringKey("liveSelectedRouteId")

    /**
     * Emits the saved ID, or "45" until a value has been saved; each edit emits again.
     */
    val selectedRouteId: Flow<String>
        get() = datastore.data.map { it[liveSelectedRouteIdKey] ?: "45" }

    suspend fun setSelectedRouteId(routeId: String) {
        // The whole block, log line included, runs as one atomic DataStore edit.
        datastore.edit {
            logger.info { "Saving live selected route ID: $routeId" }
            it[liveSelectedRouteIdKey] = routeId
        }
    }
}
