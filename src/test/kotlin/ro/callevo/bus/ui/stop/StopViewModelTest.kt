/*
 * Tests StopViewModel for one stop id at a time: the stop and its arriving vehicles load, and the
 * star adds and removes the stop in FavoritesRepository. loaded creates the view model with the id
 * as a Koin parameter and waits at most five seconds for a state that has both the stop and its
 * vehicles.
 */
package ro.callevo.bus.ui.stop

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.parameter.parametersOf
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.datastore.FavoritesRepository
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.seconds

class StopViewModelTest {
    private val koin = TestEnvironment.koin

    // As StopRoute gets it; the first load starts at creation and ends within seconds. The state
    // combines its flows one by one, so "not loading" may show before the vehicles do.
    private fun loaded(stopId: String): Pair<StopViewModel, StopUiState> {
        val viewModel = koin.get<StopViewModel> { parametersOf(stopId) }
        return viewModel to runBlocking {
            withTimeout(5.seconds) { viewModel.stopUiState.first { !it.isLoading && it.stop != null && it.stopVehicles != null } }
        }
    }

    @Test
    fun showsTheStopAndItsArrivingVehicles() {
        val state = loaded("10").second
        assertEquals("Biblioteca", state.stop?.stopName)
        val vehicles = state.stopVehicles!!.vehicles
        assertTrue(vehicles.isNotEmpty())
        // Each arriving vehicle must be paired with the route it runs on.
        assertTrue(vehicles.all { it.vehicle.routeId == it.route.routeId })
    }

    @Test
    fun starTogglesTheStopFavorite() = runBlocking {
        val favorites = koin.get<FavoritesRepository>()
        // Cleared first, so the star starts off whatever earlier runs stored.
        favorites.removeFavoriteStop("12")
        val (viewModel, state) = loaded("12")
        assertFalse(state.stop!!.isFavorite)
        viewModel.toggleFavorite()
        withTimeout(10.seconds) { viewModel.stopUiState.first { it.stop?.isFavorite == true } }
        // After each toggle, the stored favorites are checked as well as the state.
        assertTrue("12" in favorites.getFavoriteStops().first())
        viewModel.toggleFavorite()
        withTimeout(10.seconds) { viewModel.stopUiState.first { it.stop?.isFavorite == false } }
        assertFalse("12" in favorites.getFavoriteStops().first())
    }
}
