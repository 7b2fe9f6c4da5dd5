/*
 * Loads one route's details, stops, shapes and timetables together, and polls its live vehicles
 * every few seconds. Each piece of data lives in its own nullable state flow, beside loading and
 * error flags. Those flows are merged into a single RouteUiState that is rebuilt whenever any of
 * them changes. load() runs at construction and may be called again to retry; it cancels earlier
 * jobs first. toggleFavorite() rewrites the cached route after the use case returns.
 */
package ro.callevo.bus.ui.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import org.koin.core.annotation.InjectedParam
import ro.callevo.bus.domain.GetRouteShapesUseCase
import ro.callevo.bus.domain.GetRouteStopsUseCase
import ro.callevo.bus.domain.GetRouteTimetablesUseCase
import ro.callevo.bus.domain.GetRouteUseCase
import ro.callevo.bus.domain.GetRouteVehiclesUseCase
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.RouteShapes
import ro.callevo.bus.domain.RouteStops
import ro.callevo.bus.domain.RouteTimetables
import ro.callevo.bus.domain.RouteVehicles
import ro.callevo.bus.domain.SetRouteFavoriteUseCase
import ro.callevo.bus.domain.Trip
import ro.callevo.bus.ui.util.indexOfFirstNext
import ro.callevo.bus.ui.util.indexOfSecondNext
import ro.callevo.bus.ui.util.isToday

class RouteViewModel(
    @InjectedParam private val routeId: String,
    private val getRouteUseCase: GetRouteUseCase,
    private val getRouteStopsUseCase: GetRouteStopsUseCase,
    private val getRouteVehiclesUseCase: GetRouteVehiclesUseCase,
    private val getRouteShapesUseCase: GetRouteShapesUseCase,
    private val getRouteTimetablesUseCase: GetRouteTimetablesUseCase,
    private val setRouteFavoriteUseCase: SetRouteFavoriteUseCase,
) : ViewModel() {

    /**
     * Starts true so the first built state already shows loading, matching the initial value of
     * routeUiState.
     */
    private val isLoading = MutableStateFlow(true)
    private val isError = MutableStateFlow(false)

    /**
     * Both jobs are kept so a later load() can cancel them and never leave two loaders or two
     * vehicle pollers running.
     */
    private var getRouteDataJob: Job? = null
    private var getVehicleJob: Job? = null

    /**
     * Each stays null until load() finishes, and also after it if the loaded value did not have
     * the expected type.
     */
    private val route = MutableStateFlow<Route?>(null)
    private val stops = MutableStateFlow<RouteStops?>(null)
    private val vehicles = MutableStateFlow<RouteVehicles?>(null)
    private val shapes = MutableStateFlow<RouteShapes?>(null)
    private val timetables = MutableStateFlow<RouteTimetables?>(null)

    /**
     * Flows are grouped into a Triple and two Pairs so all seven can feed one combine, and any new
     * emission on any of them rebuilds the whole state.
     */
    val routeUiState: StateFlow<RouteUiState> = combine(
        combine(route, stops, vehicles) { route, stops, vehicles ->
            Triple(route, stops, vehicles)
        },
        combine(shapes, timetables) { shapes, timetables ->
            Pair(shapes, timetables)
        },
        combine(isLoading, isError) { isLoading, isError ->
            Pair(isLoading, isError)
        },
    ) { (route, stops, vehicles), (shapes, timetables), (isLoading, isError) ->
        buildUiState(route, stops, vehicles, shapes, timetables, isLoading, isError)
    }.flowOn(Dispatchers.Default).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = RouteUiState(
            route = null,
            stopsWay = null,
            stopsRoundWay = null,
            vehiclesWay = null,
            vehiclesRoundWay = null,
            shapesWay = null,
            shapesRoundWay = null,
            timetableMondayFriday = null,
            timetableSaturday = null,
            timetableSunday = null,
            isLoading = true,
            isError = false,
        ),
    )

    /**
     * Loading starts at construction, before anyone collects routeUiState; the MutableStateFlows
     * keep the latest values, so nothing emitted early is lost.
     */
    init {
        load()
    }

    private fun buildUiState(
        route: Route?,
        stops: RouteStops?,
        vehicles: RouteVehicles?,
        shapes: RouteShapes?,
        timetables: RouteTimetables?,
        isLoading: Boolean,
        isError: Boolean,
    ): RouteUiState {
        // Takes the first stop group whose direction matches and drops repeated stops, keeping the
        // first entry per stopId. For example, stop ids A, B, A become A, B. There is no group for
        // that direction yields null.
        val stopsWay = stops?.stops?.firstOrNull { it.direction == Trip.Direction.Way }?.stops?.distinctBy { it.stopId }
        val stopsRoundWay = stops?.stops?.firstOrNull { it.direction == Trip.Direction.RoundWay }?.stops?.distinctBy { it.stopId }

        return RouteUiState(
            route = route,
            stopsWay = stopsWay,
            stopsRoundWay = stopsRoundWay,
            vehiclesWay = vehicles?.vehicles?.firstOrNull { it.direction == Trip.Direction.Way }?.vehicles?.distinctBy { it.id },
            vehiclesRoundWay = vehicles?.vehicles?.firstOrNull { it.direction == Trip.Direction.RoundWay }?.vehicles?.distinctBy { it.id },
            shapesWay = shapes?.shapes?.firstOrNull { it.direction == Trip.Direction.Way }?.shapes,
            shapesRoundWay = shapes?.shapes?.firstOrNull { it.direction == Trip.Direction.RoundWay }?.shapes,
            timetableMondayFriday = timetables?.timetables?.firstOrNull { it.day == RouteTimetables.Day.MondayFriday }?.let { timetable ->
                RouteUiState.Timetable(
                    timetables = timetable.timetables,
                    stopWay = timetable.stopWay,
                    stopRoundWay = timetable.stopRoundWay,
                    indexOfFirstNext = if (!timetable.isToday()) -1 else timetable.indexOfFirstNext,
                    indexOfSecondNext = if (!timetable.isToday()) -1 else timetable.indexOfSecondNext,
                )
            },
            timetableSaturday = timetables?.timetables?.firstOrNull { it.day == RouteTimetables.Day.Saturday }?.let { timetable ->
                RouteUiState.Timetable(
                    timetables = timetable.timetables,
                    stopWay = timetable.stopWay,
                    stopRoundWay = timetable.stopRoundWay,
                    indexOfFirstNext = if (!timetable.isToday()) -1 else timetable.indexOfFirstNext,
                    indexOfSecondNext = if (!timetable.isToday()) -1 else timetable.indexOfSecondNext,
                )
            },
            timetableSunday = timetables?.timetables?.firstOrNull { it.day == RouteTimetables.Day.Sunday }?.let { timetable ->
                RouteUiState.Timetable(
                    timetables = timetable.timetables,
                    stopWay = timetable.stopWay,
                    stopRoundWay = timetable.stopRoundWay,
                    indexOfFirstNext = if (!timetable.isToday()) -1 else timetable.indexOfFirstNext,
                    indexOfSecondNext = if (!timetable.isToday()) -1 else timetable.indexOfSecondNext,
                )
            },
            isLoading = isLoading,
            isError = isError,
        )
    }

    /**
     * Public so it can be called again to retry; every call restarts both the route data load and
     * the vehicle polling.
     */
    fun load() {
        logger.info { "Loading route data for routeId=$routeId" }

        getRouteDataJob?.cancel()
        getVehicleJob?.cancel()

        // A failure in any of the four async loaders cancels the rest and reaches this handler.
        // The emit(false) below is then skipped, so the handler ends loading itself and sets isError.
        getRouteDataJob = viewModelScope.launch(
            Dispatchers.Default + CoroutineExceptionHandler { _, exception ->
                logger.error(exception) { "Failed to load route data for routeId=$routeId: ${exception.message}" }
                isError.value = true
                isLoading.value = false
            }
        ) {
            // Clears an error left by an earlier failed attempt before loading restarts.
            isError.emit(false)
            isLoading.emit(true)

            // The four loaders run concurrently; awaitAll returns their results in the same order
            // as the async calls, which the indexes below depend on.
            val data = awaitAll(
                async { loadRouteData(routeId = routeId, getRouteUseCase = getRouteUseCase) },
                async { loadRouteStops(routeId = routeId, getRouteStopsUseCase = getRouteStopsUseCase) },
                async { loadRouteShapes(routeId = routeId, getRouteShapesUseCase = getRouteShapesUseCase) },
                async { loadRouteTimetables(routeId = routeId, getRouteTimetablesUseCase = getRouteTimetablesUseCase) },
            )

            // as? turns a result of an unexpected type into null instead of throwing.
            val routeData = data[0] as? Route
            val stopsData = data[1] as? RouteStops
            val shapesData = data[2] as? RouteShapes
            val timetablesData = data[3] as? RouteTimetables

            logger.info {
                "Loaded route=${routeData?.routeShortName}, stops=${stopsData?.stops?.size}, timetables=${timetablesData?.timetables?.size}"
            }

            // Every emit rebuilds the UI state. Emitting route also lets the vehicle poller start
            // fetching on its next pass.
            stops.emit(
                value = stopsData,
            )
            route.emit(
                value = routeData,
            )
            shapes.emit(
                value = shapesData,
            )
            timetables.emit(
                value = timetablesData,
            )

            // Reached only when all four loaders succeeded.
            isLoading.emit(false)
        }

        // Runs in parallel with the data load, so the first passes may find no route yet and just
        // wait.
        getVehicleJob = viewModelScope.launch {
            getVehicles()
        }
    }

    fun toggleFavorite() {
        viewModelScope.launch {
            // Does nothing until a route has been loaded.
            val currentRoute = route.value ?: return@launch
            val newFavorite = !currentRoute.isFavorite

            logger.info { "Toggling favorite for route=${currentRoute.routeShortName} -> isFavorite=$newFavorite" }

            setRouteFavoriteUseCase(currentRoute.routeId, newFavorite)

            // The local route is updated only after the use case returns, so the UI shows the new
            // flag after it has been stored.
            route.emit(currentRoute.copy(isFavorite = newFavorite))
        }
    }

    // Polls the vehicles of the current route every 5 seconds
    private suspend fun getVehicles() {
        // Ends only when the coroutine is cancelled, through delay or yield, for example when
        // load() runs again or the ViewModel is cleared.
        while (true) {
            // The route id is read again on every pass, so polling follows whatever route is
            // currently loaded and stays idle while it is null.
            val currentRouteId = route.value?.routeId

            if (currentRouteId != null) {
                // A failed fetch is logged and keeps the previous vehicles; the next attempt
                // happens after the usual delay.
                runCatching {
                    getRouteVehiclesUseCase(id = currentRouteId)
                }.onSuccess { routeVehicles ->
                    logger.debug { "Updated vehicles for routeId=$currentRouteId" }
                    vehicles.emit(
                        value = routeVehicles,
                    )
                }.onFailure { throwable ->
                    logger.warn(throwable) { "Failed to fetch vehicles for routeId=$currentRouteId: ${throwable.message}" }
                    // yield throws if the job has been cancelled, so a cancelled poller stops here
                    // rather than waiting another cycle.
                    yield()
                }
            }
            // With a route present this gives one fetch about every 5 seconds plus the fetch time.
            // Without a route it just waits and checks again.
            delay(5.seconds)
        }
    }

}
