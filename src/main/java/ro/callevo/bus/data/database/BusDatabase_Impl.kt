/*
 * Implements BusDatabase for Room around the single key_value table. The open delegate creates,
 * drops and validates that table and stores the schema identity. The invalidation tracker, the
 * clear call and both converter maps all name only that table or its one DAO. Room calls
 * createOpenDelegate when it opens the database, and onOpen then starts change tracking.
 * keyValueDao always hands out one lazily built KeyValueDao_Impl.
 */
package ro.callevo.bus.data.database

import androidx.room3.InvalidationTracker
import androidx.room3.RoomOpenDelegate
import androidx.room3.migration.AutoMigrationSpec
import androidx.room3.migration.Migration
import androidx.room3.util.TableInfo
import androidx.room3.util.dropFtsSyncTriggers
import androidx.room3.util.performClear
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import java.util.LinkedHashMap
import kotlin.reflect.KClass

@Suppress("DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class BusDatabase_Impl : BusDatabase() {
  /**
   * The DAO is built on first access and reused afterwards, and lazy's default synchronized mode
   * keeps concurrent first calls to one instance.
   */
  private val _keyValueDao: Lazy<KeyValueDao> = lazy {
    KeyValueDao_Impl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database version, and the first hash is the identity written into
    // room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "403c025d270d0031bcf999991092e0c0", "8e1142de57f5197137009913e36c3ce7") {
      public override suspend fun createAllTables(connection: SQLiteConnection) {
        // Because key is the primary key, each key appears at most once, and IF NOT EXISTS leaves
        // an existing table untouched.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `key_value` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, overwriting it rather
        // than adding a duplicate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '403c025d270d0031bcf999991092e0c0')")
      }

      public override suspend fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped here, and room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `key_value`")
      }

      public override suspend fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override suspend fun onOpen(connection: SQLiteConnection): Unit {
        // Attaches the invalidation tracker on every open so that writes to key_value can be
        // reported to observers.
        internalInitInvalidationTracker(connection)
      }

      public override suspend fun onPreMigrate(connection: SQLiteConnection): Unit  =
          dropFtsSyncTriggers(connection)

      public override suspend fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      public override suspend fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // In the expected shape both columns are TEXT NOT NULL, and the fourth argument is the
        // primary-key position, so key is 1 and value is 0.
        val _columnsKeyValue: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsKeyValue.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
        _columnsKeyValue.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        val _foreignKeysKeyValue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesKeyValue: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoKeyValue: TableInfo = TableInfo("key_value", _columnsKeyValue, _foreignKeysKeyValue, _indicesKeyValue)
        // Reads the live table's columns, foreign keys and indices; any difference, such as a
        // nullable value column, fails validation with both shapes in the message.
        val _existingKeyValue: TableInfo = TableInfo.read(connection, "key_value")
        if (!_infoKeyValue.equals(_existingKeyValue)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |key_value(ro.callevo.bus.data.database.KeyValue).
              | Expected:
              |""".trimMargin() + _infoKeyValue + """
              |
              | Found:
              |""".trimMargin() + _existingKeyValue)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // With no shadow tables and no views, key_value is the only table whose changes are tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "key_value")
  }

  public override suspend fun clearAllTables() {
    // The false flag says no foreign keys are involved, which matches the empty foreign-key set
    // validated above.
    performClear(this, false, "key_value")
  }

  protected override fun getRequiredColumnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _columnTypeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // KeyValueDao_Impl lists the converter classes it needs so that Room can check they were
    // supplied.
    _columnTypeConvertersMap.put(KeyValueDao::class,
        KeyValueDao_Impl.getRequiredColumnConverters())
    return _columnTypeConvertersMap
  }

  protected override fun getRequiredDaoReturnTypeConverterClasses(): Map<KClass<*>,
      List<KClass<*>>> {
    val _daoReturnTypeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _daoReturnTypeConvertersMap.put(KeyValueDao::class,
        KeyValueDao_Impl.getRequiredDaoReturnTypeConverters())
    return _daoReturnTypeConvertersMap
  }

  /**
   * This set is empty because there are no auto-migrations, and createAutoMigrations likewise
   * returns an empty list.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun keyValueDao(): KeyValueDao = _keyValueDao.value
}
