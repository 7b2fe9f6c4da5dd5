package ro.callevo.bus.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import ro.callevo.bus.data.repository.GeocodingResult
import ro.callevo.bus.domain.GeoPoint

/**
 * Addresses the user picked, most recent first and without duplicates, stored as a JSON list of
 * [RecentAddressEntry] under one preference key.
 */
class RecentAddressRepository(private val datastore: DataStore<Preferences>) {
    private val recentAddressesKey = stringPreferencesKey("recentAddresses")

    fun getRecentAddresses(): Flow<List<GeocodingResult>> =
        datastore.data.map { prefs ->
            prefs.recentEntries().map { GeocodingResult(it.label, GeoPoint(it.latitude, it.longitude)) }
        }

    /**
     * Puts the address first; an equal address stored before is dropped from its old place.
     */
    suspend fun addRecentAddress(address: GeocodingResult) {
        val entry = address.toEntry()
        datastore.edit { prefs ->
            prefs[recentAddressesKey] =
                Json.encodeToString(listOf(entry) + prefs.recentEntries().filterNot { it == entry })
        }
    }

    suspend fun deleteRecentAddress(address: GeocodingResult) {
        val entry = address.toEntry()
        datastore.edit { prefs ->
            prefs[recentAddressesKey] = Json.encodeToString(prefs.recentEntries().filterNot { it == entry })
        }
    }

    private fun Preferences.recentEntries(): List<RecentAddressEntry> =
        this[recentAddressesKey]?.let { Json.decodeFromString<List<RecentAddressEntry>>(it) }.orEmpty()

    private fun GeocodingResult.toEntry() = RecentAddressEntry(label, point.latitude, point.longitude)
}
