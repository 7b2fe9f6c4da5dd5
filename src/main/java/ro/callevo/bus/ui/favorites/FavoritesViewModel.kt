/*
 * Drives the favorites screen. Two collectors follow the favorite stops stream and the favorite
 * routes stream. Each list they emit restarts a polling job that refreshes every item in parallel:
 * stops every 5 seconds, routes every 15 seconds. All results go into one MutableStateFlow that is
 * exposed read-only, and each item is replaced by id so the others keep their last data. Every
 * collector and every polling loop has its own Job field, which is cancelled before a new job
 * starts, so at most one of each runs at a time.
 */
package ro.callevo.bus.ui.favorites

import io.github.oshai.kotlinlogging.KotlinLogging
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds
import ro.callevo.bus.domain.GetFavoriteRoutesUseCase
import ro.callevo.bus.domain.GetFavoriteStopsUseCase
import ro.callevo.bus.domain.GetRouteNextTimetablesUseCase
import ro.callevo.bus.domain.GetStopVehiclesUseCase
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.Stop

/**
 * Top-level and internal, so the extension functions and handler classes in this package share
 * this logger.
 */
internal val logger = KotlinLogging.logger("FavoritesViewModel")

@Suppress("TooGenericExceptionCaught")
class FavoritesViewModel(
    private val getFavoriteRoutesUseCase: GetFavoriteRoutesUseCase,
    private val getFavoriteStopsUseCase: GetFavoriteStopsUseCase,
    private val getRouteNextTimetablesUseCase: GetRouteNextTimetablesUseCase,
    private val getStopVehiclesUseCase: GetStopVehiclesUseCase,
) : ViewModel() {
    // Installed on the stops polling launch. An uncaught failure there ends the loop, so every
    // stop item is switched from loading to error while keeping its name and last vehicles.
    // Polling stays stopped until the stops stream emits again.
    private val stopsExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            logger.error { "Failed to load favorite stops: ${throwable.message}" }
            _favoritesUiState.update {
                it.copy(
                    stops =
                        it.stops.map { stop ->
                            stop.copy(isLoading = false, isError = true)
                        },
                )
            }
        }

    // Counterpart of the stops handler for the routes polling launch: every route item keeps its
    // last timetable text but is marked as errored.
    private val routesExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            logger.error { "Failed to load favorite routes: ${throwable.message}" }
            _favoritesUiState.update {
                it.copy(
                    routes =
                        it.routes.map { route ->
                            route.copy(isLoading = false, isError = true)
                        },
                )
            }
        }
    // One job per stream collector and one per polling loop. Each is cancelled before it is
    // replaced, so reloading or a new emission never leaves two loops writing the same list.
    private var favoriteRoutesJob: Job? = null
    private var favoriteStopsJob: Job? = null
    private var routesDetailsJob: Job? = null
    private var stopsDetailsJob: Job? = null

    // Starts empty and not loading; the lists are filled only after a stream emits.
    private val _favoritesUiState =
        MutableStateFlow(
            FavoritesUiState(
                routes = emptyList(),
                stops = emptyList(),
                isLoading = false,
                isError = false,
            ),
        )
    val favoritesUiState: StateFlow<FavoritesUiState> = _favoritesUiState

    // Collection starts at construction, so both streams are observed for as long as
    // viewModelScope lives.
    init {
        load()
    }

    // Sets only the screen-wide flags and leaves the item lists as they are.
    private fun favoritesExceptionHandler() {
        logger.error { "Failed to load favorites" }
        _favoritesUiState.update {
            it.copy(isLoading = false, isError = true)
        }
    }

    // Calling this again restarts both stream collections after cancelling the previous
    // collectors. Stops and routes are collected in separate coroutines, so an error in one stream
    // does not end the other.
    fun load() {
        logger.info { "Loading favorites" }
        favoriteStopsJob?.cancel()
        favoriteStopsJob =
            viewModelScope.launch {
                // catch only sees errors raised by the stream itself. Collection ends after it
                // runs, so the screen stays in error until load is called again.
                getFavoriteStopsUseCase()
                    .catch {
                        logger.error { "Error getting favorite stops: ${it.message}" }
                        _favoritesUiState.update { state ->
                            state.copy(
                                isError = true,
                                isLoading = false,
                            )
                        }
                    }
                    .collect { favoriteStops ->
                        logger.info { "Favorite stops updated: ${favoriteStops.size}" }
                        // Each new list restarts polling for exactly that list; for example, a
                        // removed favorite disappears from the screen on the next emission.
                        fetchStopsDetails(favoriteStops)
                    }
            }
        favoriteRoutesJob?.cancel()
        favoriteRoutesJob =
            viewModelScope.launch {
                getFavoriteRoutesUseCase()
                    .catch {
                        logger.error { "Error getting favorite routes: ${it.message}" }
                        _favoritesUiState.update { state ->
                            state.copy(
                                isError = true,
                                isLoading = false,
                            )
                        }
                    }
                    .collect { favoriteRoutes ->
                        logger.info { "Favorite routes updated: ${favoriteRoutes.size}" }
                        fetchRoutesDetails(favoriteRoutes)
                    }
            }
    }

    // Writes loading placeholders for all stops before polling starts. fetchStopVehicles only
    // replaces entries whose id is already in the list, so without the placeholders it would show
    // nothing.
    private fun fetchStopsDetails(stops: List<Stop>) {
        logger.info { "Fetching details for ${stops.size} favorite stops" }
        stopsDetailsJob?.cancel()
        stopsDetailsJob =
            viewModelScope.launch(stopsExceptionHandler) {
                // create an initial state with all stops
                _favoritesUiState.update { state ->
                    state.copy(
                        stops =
                            stops.map { stop ->
                                FavoritesUiState.Favorite.Stop(
                                    stopId = stop.stopId,
                                    stopName = stop.stopName,
                                    vehicles = emptyList(),
                                    isLoading = true,
                                    isError = false,
                                )
                            },
                        isLoading = false,
                        isError = false,
                    )
                }
                // load vehicles for each stop in parallel waiting for all to finish before continuing. repeat every 5 seconds
                while (true) {
                    // One child per stop. With 3 stops, 3 requests run at once, and a round lasts
                    // as long as the slowest of them.
                    val deferred =
                        stops.map { stop ->
                            async { fetchStopVehicles(stop) }
                        }
                    // If any child throws, awaitAll rethrows, the parent launch fails, and
                    // stopsExceptionHandler marks all stops as errored.
                    deferred.awaitAll()
                    // The 5 seconds count from the end of a round, so the start of one round and
                    // the start of the next are 5 seconds plus the slowest request apart.
                    delay(5.seconds)
                }
            }
    }

    // Builds a fresh stop item from one response and swaps it in by stopId. A null response or
    // null vehicles gives an empty vehicle list, not an error.
    private suspend fun fetchStopVehicles(stop: Stop) {
        val response = getStopVehiclesUseCase(stop.stopId)
        val stopWithVehicles =
            FavoritesUiState.Favorite.Stop(
                stopId = stop.stopId,
                stopName = stop.stopName,
                vehicles =
                    response?.vehicles?.map { vehicleArrival ->
                        FavoritesUiState.Favorite.Stop.Vehicle(
                            id = vehicleArrival.id,
                            routeId = vehicleArrival.route.routeId,
                            routeShortName = vehicleArrival.route.routeShortName,
                            routeTransportType = vehicleArrival.route.transportType,
                            minute = vehicleArrival.minute,
                            onEdge = vehicleArrival.onEdge,
                        )
                    } ?: emptyList(),
                isLoading = false,
                isError = false,
            )
        // If the stop has left the list in the meantime, the map changes nothing and the result is
        // dropped. If several entries share a stopId, all of them get this item.
        _favoritesUiState.update { state ->
            state.copy(
                stops =
                    state.stops.map { currentStop ->
                        if (currentStop.stopId == stop.stopId) {
                            stopWithVehicles
                        } else {
                            currentStop
                        }
                    },
            )
        }
    }

    // Works like fetchStopsDetails, but for routes: the placeholders have four empty text fields
    // while loading, and rounds pause for 15 seconds.
    private fun fetchRoutesDetails(routes: List<Route>) {
        logger.info { "Fetching details for ${routes.size} favorite routes" }
        routesDetailsJob?.cancel()
        routesDetailsJob =
            viewModelScope.launch(routesExceptionHandler) {
                _favoritesUiState.update { state ->
                    state.copy(
                        routes =
                            routes.map { route ->
                                FavoritesUiState.Favorite.Route(
                                    routeId = route.routeId,
                                    routeShortName = route.routeShortName,
                                    transportType = route.transportType,
                                    stopWay = "",
                                    stopRoundWay = "",
                                    timetableStopWay = "",
                                    timetableStopRoundWay = "",
                                    isLoading = true,
                                    isError = false,
                                )
                            },
                        isLoading = false,
                        isError = false,
                    )
                }
                // load timetables for each route in parallel waiting for all to finish before continuing. repeat every 15 seconds
                while (true) {
                    val deferred =
                        routes.map { route ->
                            async { fetchRouteTimetables(route) }
                        }
                    deferred.awaitAll()
                    delay(15.seconds)
                }
            }
    }

    // Missing timetable data is shown as "-", so an empty string means still loading and "-" means
    // loaded with nothing to show. The pair's first element fills the way column and its second
    // element fills the round way column.
    private suspend fun fetchRouteTimetables(route: Route) {
        withContext(routesExceptionHandler) {
            val timetable = getRouteNextTimetablesUseCase(route.routeId)
            val routeDetails =
                FavoritesUiState.Favorite.Route(
                    routeId = route.routeId,
                    routeShortName = route.routeShortName,
                    transportType = route.transportType,
                    stopWay = timetable?.stopWay ?: "-",
                    stopRoundWay = timetable?.stopRoundWay ?: "-",
                    timetableStopWay = timetable?.timetables?.first ?: "-",
                    timetableStopRoundWay = timetable?.timetables?.second ?: "-",
                    isLoading = false,
                    isError = false,
                )
            _favoritesUiState.update { state ->
                state.copy(
                    routes =
                        state.routes.map { currentRoute ->
                            if (currentRoute.routeId == route.routeId) {
                                routeDetails
                            } else {
                                currentRoute
                            }
                        },
                )
            }
        }
    }
}
