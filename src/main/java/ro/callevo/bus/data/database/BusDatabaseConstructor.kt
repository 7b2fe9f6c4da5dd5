package ro.callevo.bus.data.database

import androidx.room3.RoomDatabaseConstructor

/**
 * Each target supplies its own actual object, so the missing-actual error is suppressed here.
 */
@Suppress("NO_ACTUAL_FOR_EXPECT")
expect object BusDatabaseConstructor: RoomDatabaseConstructor<BusDatabase> {
    override fun initialize(): BusDatabase
}
