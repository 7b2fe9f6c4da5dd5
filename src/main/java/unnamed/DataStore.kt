/*
 * Creates a preferences DataStore stored at the path dataStoreFilePath produces, with every
 * factory option given a default.
 */
package unnamed

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import okio.Path.Companion.toPath

const val PREFERENCES_FILE: String = "preferences.preferences_pb"

/**
 * Each call builds a new store, but DataStore allows only one active store per file, so callers
 * must share it; the SupervisorJob keeps a failed child from cancelling the scope.
 */
fun getDataStore(corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null, coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()), migrations: List<DataMigration<Preferences>> = emptyList()): DataStore<Preferences> = PreferenceDataStoreFactory.createWithPath(corruptionHandler, migrations, coroutineScope, produceFile = { dataStoreFilePath().invoke().toPath() })
