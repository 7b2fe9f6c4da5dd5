package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import kotlinx.coroutines.Dispatchers
import ro.callevo.bus.data.database.BusDatabase

/**
 * Downgrades drop all tables instead of failing; queries run on Dispatchers.IO.
 */
fun getRoomDatabase(builder: RoomDatabase.Builder<BusDatabase>): BusDatabase =
    builder
        .fallbackToDestructiveMigrationOnDowngrade(dropAllTables = true)
        .setDriver(BundledSQLiteDriver())
        .setQueryCoroutineContext(Dispatchers.IO)
        .build()

const val DATABASE_FILE = "bus6.db"
