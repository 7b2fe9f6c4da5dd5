/*
 * Defines a Room table row that maps one unique string key, its primary key, to one string value.
 */
package ro.callevo.bus.data.database

import androidx.room3.ColumnInfo
import androidx.room3.Entity
import androidx.room3.PrimaryKey

@Entity(tableName = "key_value")
data class KeyValue(
    @PrimaryKey
    @ColumnInfo(name = "key") val key: String,
    @ColumnInfo(name = "value") val value: String,
)
