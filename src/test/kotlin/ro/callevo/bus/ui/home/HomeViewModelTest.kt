/*
 * Tests HomeViewModel in four ways: loading routes on the All tab and switching between grid and
 * list, failing to load with the server down and no cache and then reloading, narrowing the stops
 * tab by a search text, and the routes each tab keeps. The first three run through withHome, which
 * keeps routesUiState collected while they wait on its emissions. The last calls buildUiState
 * directly with hand-made routes, so it needs neither the server nor a collector.
 */
package ro.callevo.bus.ui.home

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.Stop
import kotlin.test.Test
import kotlin.test.assertEquals

class HomeViewModelTest {
    private val koin = TestEnvironment.koin

    /** Gets a HomeViewModel and collects its state while [block] runs, as HomeRoute does. */
    private fun withHome(block: suspend (HomeViewModel) -> Unit) = runBlocking {
        val viewModel = koin.get<HomeViewModel>()
        // The collector is cancelled in finally, since a collect that never completes would keep
        // runBlocking from returning.
        val collector = launch { viewModel.routesUiState.collect {} }
        try {
            withTimeout(30_000) { block(viewModel) }
        } finally {
            collector.cancel()
        }
    }

    @Test
    fun routesLoadAndSwitchView() = withHome { viewModel ->
        viewModel.changeFilterRoute(HomeUiState.Tab.All)
        val loaded = viewModel.routesUiState.first { !it.isLoading && it.routes.isNotEmpty() }
        // These are the six routes of the stub data; comparing sets ignores the order they are
        // listed in.
        assertEquals(setOf("3", "101", "A1", "M21", "9N", "TE1"), loaded.routes.map { it.routeShortName }.toSet())
        // Grid is the view type before any switch, and each switchViewType flips it, so two calls
        // lead back to Grid.
        assertEquals(HomeUiState.ViewType.Grid, loaded.viewType)
        viewModel.switchViewType()
        viewModel.routesUiState.first { it.viewType == HomeUiState.ViewType.List }
        viewModel.switchViewType()
        viewModel.routesUiState.first { it.viewType == HomeUiState.ViewType.Grid }
    }

    @Test
    fun failedLoadShowsTryAgainWhichReloads() {
        // A fresh data folder (no cached routes or stops) with the server down: the first load fails.
        runBlocking {
            // This runs in its own runBlocking before the server stops and before withHome, so the
            // view model created there finds no cached routes or stops to show.
            val database = koin.get<KeyValueDao>()
            database.delete(KeyValueDao.Key.Routes.key)
            database.delete(KeyValueDao.Key.Stops.key)
        }
        TestEnvironment.stopServer()
        try {
            withHome { viewModel ->
                viewModel.changeFilterRoute(HomeUiState.Tab.All)
                viewModel.routesUiState.first { it.isError && !it.isLoading }
                TestEnvironment.startServer()
                viewModel.load()
                val reloaded = viewModel.routesUiState.first { !it.isLoading && it.routes.isNotEmpty() }
                assertEquals(false, reloaded.isError)
                assertEquals(6, reloaded.routes.size)
            }
        } finally {
            // Runs even when withHome fails, so other tests find the server up.
            TestEnvironment.startServer()
        }
    }

    @Test
    fun stopsTabSearchNarrowsTheList() = withHome { viewModel ->
        viewModel.changeFilterRoute(HomeUiState.Tab.Stops)
        val all = viewModel.routesUiState.first { !it.isLoading && it.stops.isNotEmpty() }
        assertEquals(17, all.stops.size)
        viewModel.changeFilterStop("PIATA")
        val found = viewModel.routesUiState.first { it.stopFilter == "PIATA" }
        // The lower-case names match the upper-case filter, so the search ignores case. Sorting
        // makes the check independent of the order of the results.
        assertEquals(listOf("Piata Centrala", "Piata Estica"), found.stops.map { it.stopName }.sorted())
    }

    /**
     * Every field except the short name and the bike flag is fixed, so the tab rules below can
     * only tell these routes apart by those two.
     */
    private fun route(shortName: String, bike: Boolean = false) =
        Route(shortName, "name", shortName, Route.TransportType.Bus, null, bike, false)

    @Test
    fun eachTabFiltersRoutesByItsRule() {
        val viewModel = koin.get<HomeViewModel>()
        val routes = listOf(route("3", bike = true), route("XA1"), route("TE1"), route("M21"), route("9N"), route("N1"))
        // Urban keeps 9N and N1 but Night keeps only 9N, so the Night tab does not simply take
        // short names that start with N.
        val expected = mapOf(
            HomeUiState.Tab.All to listOf("3", "XA1", "TE1", "M21", "9N", "N1"),
            HomeUiState.Tab.Urban to listOf("3", "9N", "N1"),
            HomeUiState.Tab.Metropolitan to listOf("M21"),
            HomeUiState.Tab.Express to listOf("XA1"),
            HomeUiState.Tab.School to listOf("TE1"),
            HomeUiState.Tab.Night to listOf("9N"),
            HomeUiState.Tab.Bike to listOf("3"),
            HomeUiState.Tab.Favorite to emptyList(),
            HomeUiState.Tab.Stops to emptyList(),
        )
        for ((tab, shortNames) in expected) {
            // The routes are paired with the tab and an empty stop list with an empty stop filter;
            // with no stops given, the Stops tab shows no routes.
            val state = viewModel.buildUiState(routes to tab, emptyList<Stop>() to "", HomeUiState.ViewType.Grid, false, false)
            assertEquals(shortNames, state.routes.map { it.routeShortName }, "tab $tab")
        }
    }
}
