package unnamed

import java.io.File
import java.util.Properties

/**
 * Exposes read-only values; implementers decide how they are produced.
 */
interface Platform {
    val name: String
    val type: Type
    val versionName: String

    enum class Type { Desktop, Web }
}

/**
 * The desktop JVM. The version is the pom's, filled into unnamed/version.properties when Maven copies the resources.
 */
class JVMPlatform : Platform {
    override val name: String = "Java ${System.getProperty("java.version")}"
    override val type: Platform.Type = Platform.Type.Desktop
    override val versionName: String =
        javaClass.getResourceAsStream("version.properties")!!.use { Properties().apply { load(it) }.getProperty("version") }
}

val platform: Platform = JVMPlatform()

// The JVM name differs from the getter of `platform`, which is also getPlatform().
@JvmName("currentPlatform")
fun getPlatform(): Platform = platform

/**
 * The app's per-user data folder, shared by the database and the preferences file.
 */
internal fun appDataDirectory(): File =
    File(System.getProperty("user.home"), ".ro.callevo.bus").apply { mkdirs() }
