/*
 * Checks that favorites set through the use cases reach the preferences file and are read back by
 * a second JVM started the way the app starts. The test records whether route 4 and stop 13 were
 * already favorites and removes only what it added, so the shared Koin context keeps its earlier
 * state. The second JVM prints key=value lines that the test parses back.
 */
package ro.callevo.bus.data.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.di.appModule
import ro.callevo.bus.domain.SetRouteFavoriteUseCase
import ro.callevo.bus.domain.SetStopFavoriteUseCase
import unnamed.PREFERENCES_FILE
import unnamed.platformConfiguration
import unnamed.platformModule
import java.io.File
import kotlin.test.Test
import kotlin.test.assertTrue

class PreferencesRestartTest {
    private val koin = TestEnvironment.koin

    @Test
    fun favoritesSurviveARestart() = runBlocking<Unit> {
        val favorites = koin.get<FavoritesRepository>()
        val hadRoute = "4" in favorites.getFavoriteRoutes().first()
        val hadStop = "13" in favorites.getFavoriteStops().first()
        try {
            koin.get<SetRouteFavoriteUseCase>()("4", true)
            koin.get<SetStopFavoriteUseCase>()("13", true)

            // The fresh JVM gets the same user.home, so both processes use this one file.
            assertTrue(File(System.getProperty("user.home"), ".ro.callevo.bus/$PREFERENCES_FILE").isFile)
            val output = TestEnvironment.runInFreshJvm("ro.callevo.bus.data.datastore.PreferencesRestartTestKt")
            // Each line containing "=" becomes a key mapped to its comma-split values; for
            // example, "routes=4,9N" gives routes → [4, 9N]. Lines without "=" are skipped.
            val read = output.lines().filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=").split(",") }
            // If the fresh JVM printed no routes or stops line, the !! fails the test with an
            // exception.
            assertTrue("4" in read["routes"]!! && "13" in read["stops"]!!, output)
        } finally {
            if (!hadRoute) favorites.removeFavoriteRoute("4")
            if (!hadStop) favorites.removeFavoriteStop("13")
        }
    }
}

/** The restarted app (run by [PreferencesRestartTest] in a fresh JVM): starts Koin as main() does and prints what it reads. */
fun main() = runBlocking {
    // Koin is started directly here rather than through TestEnvironment.koin, so this process does
    // not start the local server.
    val koin = startKoin {
        platformConfiguration()
        modules(appModule, platformModule)
    }.koin
    println("routes=" + koin.get<FavoritesRepository>().getFavoriteRoutes().first().joinToString(","))
    println("stops=" + koin.get<FavoritesRepository>().getFavoriteStops().first().joinToString(","))
}
