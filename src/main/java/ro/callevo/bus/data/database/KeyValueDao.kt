/*
 * Suspend reads, upserts and deletes of key_value rows by key; Key lists the key strings used.
 */
package ro.callevo.bus.data.database

import androidx.room3.Dao
import androidx.room3.Query
import androidx.room3.Upsert

@Dao
interface KeyValueDao {
    /**
     * Returns null when no row has the key.
     */
    @Query("SELECT * FROM key_value WHERE key = :key LIMIT 1")
    suspend fun getOrNull(key: String): KeyValue?

    @Upsert
    suspend fun set(keyValue: KeyValue)

    /**
     * Deleting a key with no row changes nothing.
     */
    @Query("DELETE FROM key_value WHERE key = :key")
    suspend fun delete(key: String)

    sealed class Key(val key: String) {
        data object Routes : Key("routes")
        data object Shapes : Key("shapes")
        data object StopTimes : Key("stop_times")
        data object Stops : Key("stops")
        data object Trips : Key("trips")
        // One key per route, for example routeId 42 gives "timetables_42".
        data class Timetables(val routeId: String) : Key("timetables_$routeId")
    }
}
