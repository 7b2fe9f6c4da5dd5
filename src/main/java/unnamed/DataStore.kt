package unnamed

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import okio.Path.Companion.toPath

/**
 * Preferences DataStore file name, internal to this module.
 */
internal const val PREFERENCES_FILE: String = "preferences.preferences_pb"

/**
 * Both arguments are optional: no corruption handler and no migrations by default.
 */
fun getDataStore(
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    migrations: List<DataMigration<Preferences>> = emptyList(),
): DataStore<Preferences> =
    PreferenceDataStoreFactory.createWithPath(
        corruptionHandler = corruptionHandler,
        migrations = migrations,
        produceFile = {
            dataStoreFilePath().invoke().toPath()
        }
    )
