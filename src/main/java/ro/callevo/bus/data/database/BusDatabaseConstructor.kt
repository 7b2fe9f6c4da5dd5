package ro.callevo.bus.data.database

import androidx.room3.RoomDatabaseConstructor

/**
 * Builds the Room-generated implementation of the database.
 */
object BusDatabaseConstructor: RoomDatabaseConstructor<BusDatabase> {
    override fun initialize(): BusDatabase = BusDatabase_Impl()
}
