/*
 * Builds the desktop BusDatabase as a file in the per-user data folder, using the bundled SQLite
 * driver, with queries on Dispatchers.IO.
 */
package unnamed

import androidx.room3.Room
import androidx.room3.RoomDatabase
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import kotlinx.coroutines.Dispatchers
import ro.callevo.bus.data.database.BusDatabase
import ro.callevo.bus.data.database.BusDatabaseConstructor
import java.io.File

/**
 * A caller may pass its own builder; by default it opens DATABASE_FILE. On a schema downgrade, all
 * tables are dropped and rebuilt.
 */
fun getRoomDatabase(builder: RoomDatabase.Builder<BusDatabase> = getDatabaseBuilder()): BusDatabase =
    builder
        .fallbackToDestructiveMigrationOnDowngrade(dropAllTables = true)
        .setDriver(BundledSQLiteDriver())
        .setQueryCoroutineContext(Dispatchers.IO)
        .build()

const val DATABASE_FILE = "bus6.db"

/**
 * The database file lives in the app's per-user data folder, beside the preferences file.
 */
fun getDatabaseBuilder(): RoomDatabase.Builder<BusDatabase> =
    Room.databaseBuilder<BusDatabase>(File(appDataDirectory(), DATABASE_FILE).absolutePath) {
        BusDatabaseConstructor.initialize()
    }
