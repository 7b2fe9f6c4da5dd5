package unnamed

import java.io.File

/**
 * The preferences file lives in the app's per-user data folder, beside the database file.
 */
fun dataStoreFilePath(): () -> String = { File(appDataDirectory(), PREFERENCES_FILE).absolutePath }
