/*
 * Marks one route and one stop as favorites through their use cases, then watches
 * FavoritesViewModel's state until the route's next departure and the stop's vehicles have loaded.
 * Afterwards it clears both favorites and waits until they leave the list. The expected departure
 * text is asked of GetRouteNextTimetablesUseCase inside the predicate, so it is read again on each
 * emission instead of being fixed once. The finally block unmarks the route and stop even when an
 * assertion fails, so the stored favorites are left without them.
 */
package ro.callevo.bus.ui.favorites

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.domain.GetRouteNextTimetablesUseCase
import ro.callevo.bus.domain.GetRoutesUseCase
import ro.callevo.bus.domain.GetStopsUseCase
import ro.callevo.bus.domain.SetRouteFavoriteUseCase
import ro.callevo.bus.domain.SetStopFavoriteUseCase
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class FavoritesViewModelTest {
    private val koin = TestEnvironment.koin

    @Test
    fun favoriteRouteAndStopShowWithDeparturesAndVehicles() = runBlocking {
        // The ids are looked up by short name and by stop name; first throws if the stub data has
        // no such route or stop.
        val routeId = koin.get<GetRoutesUseCase>()().first { it.routeShortName == "3" }.routeId
        val stop = koin.get<GetStopsUseCase>()().first { it.stopName == "Piata Centrala" }
        val setRouteFavorite = koin.get<SetRouteFavoriteUseCase>()
        val setStopFavorite = koin.get<SetStopFavoriteUseCase>()
        val nextTimetables = koin.get<GetRouteNextTimetablesUseCase>()
        // The view model is created before the favorites are set, so its state must pick up the
        // change while it runs, not only at creation.
        val viewModel = koin.get<FavoritesViewModel>()
        try {
            setRouteFavorite(routeId, true)
            setStopFavorite(stop.stopId, true)
            withTimeout(30_000) {
                // The next departures follow the real clock: the expectation is read from the same use case.
                viewModel.favoritesUiState.first { state ->
                    val route = state.routes.find { it.routeId == routeId }
                    // The expected text is the first of the next timetables, or "-" when the use
                    // case gives none, the same fallback the row is compared with.
                    route != null && !route.isLoading &&
                        route.timetableStopWay == (nextTimetables(routeId)?.timetables?.first ?: "-")
                }
                // The server's clock stands at a Wednesday 10:00, when vehicles run towards the stop.
                val favoriteStop = viewModel.favoritesUiState.first { state ->
                    state.stops.any { it.stopId == stop.stopId && !it.isLoading }
                }.stops.first { it.stopId == stop.stopId }
                assertEquals(stop.stopName, favoriteStop.stopName)
                assertEquals(false, favoriteStop.isError)
                assertTrue(favoriteStop.vehicles.isNotEmpty())
                assertTrue(favoriteStop.vehicles.any { it.routeShortName == "3" })
            }
        } finally {
            setRouteFavorite(routeId, false)
            setStopFavorite(stop.stopId, false)
        }
        // This wait comes after the unmarking, outside the try, and needs both entries gone;
        // routes and stops are told apart by their Favorite subtype as well as by id.
        withTimeout(30_000) {
            viewModel.favoritesUiState.first { state ->
                state.favorites.none { it is FavoritesUiState.Favorite.Route && it.routeId == routeId } &&
                    state.favorites.none { it is FavoritesUiState.Favorite.Stop && it.stopId == stop.stopId }
            }
        }
        // Ends the lambda with Unit, so the test function returns Unit and not the state that
        // withTimeout would otherwise yield.
        Unit
    }
}
