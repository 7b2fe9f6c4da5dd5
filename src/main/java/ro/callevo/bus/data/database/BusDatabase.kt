/*
 * Room database at schema version 1 with KeyValue as its sole entity, built through
 * BusDatabaseConstructor.
 */
package ro.callevo.bus.data.database

import androidx.room3.ConstructedBy
import androidx.room3.Database
import androidx.room3.RoomDatabase

@Database(
    entities = [
        KeyValue::class,
    ],
    version = 1,
)
@ConstructedBy(BusDatabaseConstructor::class)
abstract class BusDatabase: RoomDatabase() {
    abstract fun keyValueDao(): KeyValueDao
}
