/*
 * Stores string values under string keys in the key_value table of the Room database passed in.
 * Writes go through an upsert adapter, which tries the INSERT and falls back to the UPDATE when
 * the key already exists. Reads and deletes each prepare one statement, bind the key at index 1,
 * step it and close it in a finally block. Every operation runs inside performSuspending, where
 * writes ask for a transaction and reads are marked read-only.
 */
package ro.callevo.bus.data.database

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class KeyValueDao_Impl(
  __db: RoomDatabase,
) : KeyValueDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfKeyValue: EntityUpsertAdapter<KeyValue>
  init {
    this.__db = __db
    this.__upsertAdapterOfKeyValue = EntityUpsertAdapter<KeyValue>(object : EntityInsertAdapter<KeyValue>() {
      protected override fun createQuery(): String =
          "INSERT INTO `key_value` (`key`,`value`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: KeyValue) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.value)
      }
    }, object : EntityDeleteOrUpdateAdapter<KeyValue>() {
      protected override fun createQuery(): String =
          "UPDATE `key_value` SET `key` = ?,`value` = ? WHERE `key` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: KeyValue) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.value)
        // The key is bound twice, once as the new key and once in WHERE, so the update hits the
        // row with that key and keeps the key unchanged.
        statement.bindText(3, entity.key)
      }
    })
  }

  public override suspend fun `set`(keyValue: KeyValue): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfKeyValue.upsert(_connection, keyValue)
  }

  public override suspend fun getOrNull(key: String): KeyValue? {
    // LIMIT 1 makes the query return at most the first matching row.
    val _sql: String = "SELECT * FROM key_value WHERE key = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        // Both lookups throw if the result lacks the column, so the table must keep these column
        // names.
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _result: KeyValue?
        if (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          _result = KeyValue(_tmpKey,_tmpValue)
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(key: String) {
    val _sql: String = "DELETE FROM key_value WHERE key = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        // One step runs the DELETE; a missing key deletes nothing and raises no error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredColumnConverters(): List<KClass<*>> = emptyList()

    public fun getRequiredDaoReturnTypeConverters(): List<KClass<*>> = emptyList()
  }
}
