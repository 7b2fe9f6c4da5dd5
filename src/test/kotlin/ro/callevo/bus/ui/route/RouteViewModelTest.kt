/*
 * Tests RouteViewModel, built for one route id at a time: its three timetables and their termini,
 * its stop lists in both directions, its shapes and vehicles for the map, the favorite star, the
 * ticket chip flag, and recovering from a failed load. withRoute creates the view model with the
 * id as a Koin parameter and runs the test body on it. Waits go through await, which fails after
 * 20 seconds, and loaded, which waits until every part of the state is present.
 */
package ro.callevo.bus.ui.route

import androidx.lifecycle.viewModelScope
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.parameter.parametersOf
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.data.datastore.FavoritesRepository
import ro.callevo.bus.domain.supportTicketPurchase

/** Route ids of stubs/server/city.json: "1" = 3 (urban), "3" = A1, "4" = M21 (no Sunday service), "5" = 9N. */
class RouteViewModelTest {
    private val koin = TestEnvironment.koin

    /** A view model made as RouteRoute makes it; its polling ends with the test. */
    private fun withRoute(id: String, block: suspend RouteViewModel.() -> Unit) = runBlocking {
        val viewModel = koin.get<RouteViewModel> { parametersOf(id) }
        // finally cancels the scope even when the block throws; each call builds a new view model.
        try { viewModel.block() } finally { viewModel.viewModelScope.cancel() }
    }

    /**
     * Returns the first state that meets predicate, or fails the test after 20 seconds.
     */
    private suspend fun RouteViewModel.await(predicate: (RouteUiState) -> Boolean) =
        withTimeout(20.seconds) { routeUiState.first(predicate) }

    /** The inner combines of routeUiState settle apart, so wait for the parts, not only for isLoading. */
    private suspend fun RouteViewModel.loaded() = await {
        !it.isLoading && !it.isError && it.route != null && it.stopsWay != null && it.shapesWay != null && it.timetableMondayFriday != null
    }

    @Test
    fun `three timetables from both termini, a day without service is empty`() {
        withRoute("1") {
            val state = loaded()
            // Each of route 1's three timetables names Gara and Cartier Sud as its two termini and
            // has departures.
            listOf(state.timetableMondayFriday, state.timetableSaturday, state.timetableSunday).forEach {
                assertEquals("Gara" to "Cartier Sud", it!!.stopWay to it.stopRoundWay)
                assertTrue(it.timetables.isNotEmpty())
            }
            // take(5) keeps the HH:MM part of the first departure, so any text after it does not
            // matter.
            assertEquals("05:00", state.timetableMondayFriday!!.timetables.first().first.take(5))
        }
        withRoute("4") {
            val state = loaded()
            assertTrue(state.timetableSaturday!!.timetables.isNotEmpty())
            // !! requires the Sunday timetable of route 4 to exist; it must hold no entries rather
            // than be null.
            assertEquals(emptyList(), state.timetableSunday!!.timetables)
        }
    }

    @Test
    fun `both stop lists in order`() = withRoute("1") {
        val state = loaded()
        // The return direction lists the same seven stops in reverse order.
        assertEquals(listOf("2", "3", "4", "1", "5", "6", "7"), state.stopsWay!!.map { it.stopId })
        assertEquals(listOf("7", "6", "5", "1", "4", "3", "2"), state.stopsRoundWay!!.map { it.stopId })
    }

    @Test
    fun `map has both shapes, both stop lists and the polled vehicles`() = withRoute("1") {
        // This waits only for vehicles in both directions; each shape must then have more than one
        // point.
        val state = await { !it.vehiclesWay.isNullOrEmpty() && !it.vehiclesRoundWay.isNullOrEmpty() }
        assertTrue(state.shapesWay!!.size > 1 && state.shapesRoundWay!!.size > 1)
        assertTrue(state.stopsWay!!.isNotEmpty() && state.stopsRoundWay!!.isNotEmpty())
    }

    @Test
    fun `the star toggles the stored favorite`() {
        val favorites = koin.get<FavoritesRepository>()
        // Starts from a known state in which route 1 is not a favorite.
        runBlocking { favorites.removeFavoriteRoute("1") }
        withRoute("1") {
            assertFalse(loaded().route!!.isFavorite)
            toggleFavorite()
            await { it.route?.isFavorite == true }
            assertTrue("1" in favorites.getFavoriteRoutes().first())
        }
        // A second view model for the same route must read the stored favorite, and toggling it
        // again must clear the favorite.
        withRoute("1") {
            assertTrue(loaded().route!!.isFavorite)
            toggleFavorite()
            await { it.route?.isFavorite == false }
            assertFalse("1" in favorites.getFavoriteRoutes().first())
        }
    }

    @Test
    fun `ticket chip only on urban day routes`() {
        // Per the ids listed above the class, route 1 is urban, 4 is M21 and 5 is 9N; only route 1
        // may offer tickets.
        withRoute("1") { assertTrue(loaded().route!!.supportTicketPurchase) }
        withRoute("4") { assertFalse(loaded().route!!.supportTicketPurchase) }
        withRoute("5") { assertFalse(loaded().route!!.supportTicketPurchase) }
    }

    @Test
    fun `a failed load shows the error, try again reloads`() {
        // Deletes route 3's cached timetables before the server stops, so its load has nothing to
        // fall back on and fails.
        runBlocking { koin.get<KeyValueDao>().delete(KeyValueDao.Key.Timetables("3").key) }
        TestEnvironment.stopServer()
        try {
            withRoute("3") {
                await { !it.isLoading && it.isError }
                TestEnvironment.startServer()
                load()
                // loaded needs no error and every part present, so the reload after the server
                // restarts must complete in full.
                assertEquals("A1", loaded().route!!.routeShortName)
            }
        } finally {
            TestEnvironment.startServer()
        }
    }
}
