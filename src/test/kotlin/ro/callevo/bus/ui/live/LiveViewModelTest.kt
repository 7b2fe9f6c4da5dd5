/*
 * Tests LiveViewModel: picking a route fills in its shapes, stops and vehicles; a failed load
 * offers a retry; a saved id that matches no route selects nothing; and the picked route survives
 * a restart. The restart is checked by running main below in a new JVM, which builds its own Koin
 * and prints the route id that the Live state restores. The test then looks for that line in the
 * process output.
 */
package ro.callevo.bus.ui.live

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.context.startKoin
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.data.datastore.LiveSelectedRouteRepository
import ro.callevo.bus.di.appModule
import unnamed.platformConfiguration
import unnamed.platformModule
import kotlin.system.exitProcess
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.seconds

class LiveViewModelTest {
    private val koin = TestEnvironment.koin
    /**
     * The store of the selected route id, which the tests write and read directly.
     */
    private val savedRoute = koin.get<LiveSelectedRouteRepository>()

    // As LiveRoute gets it, after saving an id the routes lack, so no restored pick races the test's own.
    private fun loaded(): Pair<LiveViewModel, LiveUiState> = runBlocking {
        savedRoute.setSelectedRouteId("45")
        val viewModel = koin.get<LiveViewModel>()
        // Returns the view model together with its first state that has routes.
        viewModel to withTimeout(30.seconds) { viewModel.liveUiState.first { it.routes.isNotEmpty() } }
    }

    @Test
    fun pickingARouteShowsItsShapesStopsAndVehicles() = runBlocking {
        val (viewModel, state) = loaded()
        val route = state.routes.first { it.routeShortName == "3" }
        viewModel.selectRoute(route)
        val picked = withTimeout(30.seconds) {
            // orEmpty treats a missing direction as having no vehicles, so the wait needs vehicles
            // in at least one of the two directions.
            viewModel.liveUiState.first { !it.isLoading && it.stopsWay != null && (it.vehiclesWay.orEmpty() + it.vehiclesRoundWay.orEmpty()).isNotEmpty() }
        }
        assertEquals(route, picked.selectedRoute)
        assertTrue(picked.shapesWay!!.isNotEmpty() && picked.stopsWay!!.isNotEmpty() && picked.stopsRoundWay!!.isNotEmpty())
        // Every vehicle shown, in either direction, must belong to the picked route.
        assertTrue((picked.vehiclesWay.orEmpty() + picked.vehiclesRoundWay.orEmpty()).all { it.routeId == route.routeId })
    }

    @Test
    fun thePickedRouteIsRestoredAfterARestart() = runBlocking {
        val (viewModel, state) = loaded()
        val route = state.routes.first { it.routeShortName == "101" }
        viewModel.selectRoute(route)
        // Waits until the new id is stored before the new JVM starts, since loaded had saved "45"
        // just before.
        withTimeout(10.seconds) { savedRoute.getSelectedRouteId().first { it == route.routeId } }
        val output = TestEnvironment.runInFreshJvm("ro.callevo.bus.ui.live.LiveViewModelTestKt")
        // The child prints restored=<id> followed by a newline; requiring the newline stops a
        // longer id with the same prefix from matching.
        assertTrue("restored=${route.routeId}\n" in output, output)
    }

    @Test
    fun aFailedLoadOffersTryAgain() = runBlocking<Unit> {
        TestEnvironment.stopServer()
        val viewModel = try {
            // This runs inside the try, so startServer in finally runs even if the delete or the
            // wait fails.
            koin.get<KeyValueDao>().delete(KeyValueDao.Key.Routes.key) // no cached routes to fall back on
            koin.get<LiveViewModel>().also { vm -> withTimeout(30.seconds) { vm.liveUiState.first { it.isError && !it.isLoading } } }
        } finally {
            TestEnvironment.startServer()
        }
        // By this point finally has started the server again, so the retry can succeed.
        viewModel.load() // Try again
        withTimeout(30.seconds) { viewModel.liveUiState.first { !it.isError && it.routes.isNotEmpty() } }
    }

    @Test
    fun aSavedIdTheRoutesLackSelectsNothing() = runBlocking {
        val viewModel = loaded().first
        // withTimeoutOrNull returns null when no state with a selected route appears within two
        // seconds, and that null is what the test asserts.
        assertNull(withTimeoutOrNull(2.seconds) { viewModel.liveUiState.first { it.selectedRoute != null } })
    }
}

/** The restart of [LiveViewModelTest]: a new JVM starts Koin as main() does and prints the route Live restores. */
fun main() {
    // Uses its own Koin built from appModule and platformModule, not TestEnvironment's, so the
    // route can only come from what was saved before this process started.
    val koin = startKoin { platformConfiguration(); modules(appModule, platformModule) }.koin
    val restored = runCatching {
        runBlocking { withTimeout(60.seconds) { koin.get<LiveViewModel>().liveUiState.first { it.selectedRoute != null } } }
    }
    // A timeout leaves restored failed, so this prints restored=null and the process exits with 1.
    println("restored=${restored.getOrNull()?.selectedRoute?.routeId}")
    exitProcess(if (restored.isSuccess) 0 else 1)
}
