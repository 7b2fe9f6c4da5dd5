package ro.callevo.bus

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import org.koin.core.Koin
import org.koin.core.context.startKoin
import ro.callevo.bus.di.appModule
import server.CityData
import server.CityNetwork
import server.CityServer
import unnamed.platformConfiguration
import unnamed.platformModule
import java.io.File
import java.net.URI
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * What the tests share: the local replacement server (stubs/server) on the port that the pom's
 * surefire configuration names in BUS_SERVER_URL, and one Koin context started the way main() starts
 * it. Koin is started once per test JVM: the app's preferences DataStore allows one live instance
 * per file, so a "restart" is a fresh JVM ([runInFreshJvm]). user.home (the app's data folder) is
 * a folder under target/, set by the pom too.
 */
object TestEnvironment {
    private val serverPort = URI(System.getenv("BUS_SERVER_URL") ?: error("BUS_SERVER_URL is set by surefire")).port

    /** The server's "now": a Wednesday at 10:00, when every day route runs. */
    val serverClock: Clock = Clock.fixed(
        LocalDateTime.of(2026, 12, 16, 10, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()
    )

    private var server: HttpServer? = null

    @Synchronized
    fun startServer() {
        if (server != null) return
        val data = Json.decodeFromString(CityData.serializer(), File("stubs/server/city.json").readText())
        server = CityServer(CityNetwork(data), serverClock).start(serverPort)
    }

    /** Takes the server down (for cache and error paths); [startServer] brings it back. */
    @Synchronized
    fun stopServer() {
        server?.stop(0)
        server = null
    }

    val koin: Koin by lazy {
        startServer()
        startKoin {
            platformConfiguration()
            modules(appModule, platformModule)
        }.koin
    }

    /** Runs [mainClass] (a test-source main) in a new JVM with this JVM's class path, environment and user.home; returns its output. */
    fun runInFreshJvm(mainClass: String, vararg args: String): String {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val command = listOf(java, "-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"), mainClass) + args
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor(120, TimeUnit.SECONDS) && process.exitValue() == 0) { "$mainClass failed:\n$output" }
        return output
    }
}
