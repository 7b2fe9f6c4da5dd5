/*
 * Holds the live-map screen state for a bus route and loads its data. On creation it fetches all
 * routes and re-selects the route whose id was saved last time. Selecting a route saves its id,
 * clears the old route's data, fetches stops and shapes together, and starts a loop that polls
 * vehicles. Eight private flows feed one combined `liveUiState`, which is rebuilt whenever any of
 * them emits. Each new selection cancels the fetch and polling jobs of the one before it.
 */
package ro.callevo.bus.ui.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ro.callevo.bus.data.datastore.LiveSelectedRouteRepository
import ro.callevo.bus.domain.GetRouteShapesUseCase
import ro.callevo.bus.domain.GetRouteStopsUseCase
import ro.callevo.bus.domain.GetRouteVehiclesUseCase
import ro.callevo.bus.domain.GetRoutesUseCase
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.RouteShapes
import ro.callevo.bus.domain.RouteStops
import ro.callevo.bus.domain.RouteVehicles
import ro.callevo.bus.domain.Trip
import ro.callevo.bus.ui.util.stateInWhileSubscribed
import kotlin.time.Duration.Companion.seconds

class LiveViewModel(
    private val getRouteStopsUseCase: GetRouteStopsUseCase,
    private val getRouteVehiclesUseCase: GetRouteVehiclesUseCase,
    private val getRouteShapesUseCase: GetRouteShapesUseCase,
    private val getRoutesUseCase: GetRoutesUseCase,
    private val liveSelectedRouteRepository: LiveSelectedRouteRepository,
) : ViewModel() {

    /**
     * Kept so that `selectRoute` can cancel the previous route's work before starting new work.
     */
    private var getRouteDataJob: Job? = null
    private var getVehicleJob: Job? = null


    /**
     * Starts true so the screen shows loading before `load()` has finished, matching the initial
     * `liveUiState` below.
     */
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val isError: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val routes: MutableStateFlow<List<Route>> = MutableStateFlow(emptyList())
    private val route: MutableStateFlow<Route?> = MutableStateFlow(null)
    private val selectedRoute: MutableStateFlow<Route?> = MutableStateFlow(null)
    private val stops: MutableStateFlow<RouteStops?> = MutableStateFlow(null)
    private val vehicles: MutableStateFlow<RouteVehicles?> = MutableStateFlow(null)
    private val shapes: MutableStateFlow<RouteShapes?> = MutableStateFlow(null)


    /**
     * The eight sources are grouped into three inner combines, then destructured back into
     * `buildUiState`. A change in any source rebuilds the whole state on the Default dispatcher.
     */
    val liveUiState: StateFlow<LiveUiState> =
        combine(
            combine(routes, route, selectedRoute, stops) { routes, route, selectedRoute, stops ->
                Tuple4(routes, route, selectedRoute, stops)
            },
            combine(vehicles, shapes) { vehicles, shapes -> Pair(vehicles, shapes) },
            combine(isLoading, isError) { isLoading, isError -> Pair(isLoading, isError) }
        ) { (routes, route, selectedRoute, stops), (vehicles, shapes), (isLoading, isError) ->
            buildUiState(routes, route, selectedRoute, stops, vehicles, shapes, isLoading, isError)
        }.flowOn(Dispatchers.Default).stateInWhileSubscribed(
        LiveUiState(
            routes = emptyList(),
            route = null,
            selectedRoute = null,
            stopsWay = null,
            stopsRoundWay = null,
            vehiclesWay = null,
            vehiclesRoundWay = null,
            shapesWay = null,
            shapesRoundWay = null,
            isLoading = true,
            isError = false
        )
    )


    /**
     * Routes are requested as soon as the view model is created, without waiting for the UI.
     */
    init {
        load()
    }

    private fun buildUiState(
        routes: List<Route>,
        route: Route?,
        selectedRoute: Route?,
        stops: RouteStops?,
        vehicles: RouteVehicles?,
        shapes: RouteShapes?,
        isLoading: Boolean,
        isError: Boolean,
    ): LiveUiState {
        // Only the first group per direction is used, and `distinctBy` keeps the first entry for
        // each `stopId`. For example, ids A, B, A become A, B. Vehicles are deduplicated the same
        // way by id.
        val stopsWay = stops?.stops?.firstOrNull {
            it.direction == Trip.Direction.Way
        }?.stops?.distinctBy { it.stopId }
        val stopsRoundWay = stops?.stops?.firstOrNull {
            it.direction == Trip.Direction.RoundWay
        }?.stops?.distinctBy { it.stopId }
        val shapesWay = shapes?.shapes?.firstOrNull { it.direction == Trip.Direction.Way }?.shapes
        val shapesRoundWay = shapes?.shapes?.firstOrNull { it.direction == Trip.Direction.RoundWay }?.shapes
        val vehiclesWay = vehicles?.vehicles?.firstOrNull {
            it.direction == Trip.Direction.Way
        }?.vehicles?.distinctBy { it.id }
        val vehiclesRoundWay = vehicles?.vehicles?.firstOrNull {
            it.direction == Trip.Direction.RoundWay
        }?.vehicles?.distinctBy { it.id }
        return LiveUiState(
            routes = routes,
            route = route,
            selectedRoute = selectedRoute,
            stopsWay = stopsWay,
            stopsRoundWay = stopsRoundWay,
            vehiclesWay = vehiclesWay,
            vehiclesRoundWay = vehiclesRoundWay,
            shapesWay = shapesWay,
            shapesRoundWay = shapesRoundWay,
            isLoading = isLoading,
            isError = isError
        )
    }


    fun load() {
        logger.info { "Loading live routes" }
        // Any exception from `getRoutesUseCase` lands in this handler. It is not a suspend
        // function, so it sets the flags through `.value` instead of `emit`.
        viewModelScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
            logger.error(throwable) { "Failed to load live routes" }
            isLoading.value = false
            isError.value = true
        }) {
            // The error flag is reset first, so that a retry through `load()` clears an earlier
            // failure.
            isError.emit(false)
            isLoading.emit(true)
            val routes = getRoutesUseCase()
            logger.info { "Loaded ${routes.size} routes for live screen" }
            isLoading.emit(false)
            this@LiveViewModel.routes.emit(routes)
            // This runs only after the routes are published, because the saved id is matched
            // against this same list.
            loadLastSelectedRoute(routes)
        }
    }

    private suspend fun loadLastSelectedRoute(routes: List<Route>) {
        // Only the first stored value is read. If nothing is stored, or the id is not among the
        // loaded routes, no route is selected.
        liveSelectedRouteRepository.getSelectedRouteId().firstOrNull()?.let { savedRouteId ->
            routes.firstOrNull { it.routeId == savedRouteId }?.let { lastSelectedRoute ->
                logger.info { "Restoring last selected route: ${lastSelectedRoute.routeShortName}" }
                selectRoute(lastSelectedRoute)
            }
        }
    }

    fun selectRoute(route: Route) {
        logger.info { "Selecting route=${route.routeShortName} (id=${route.routeId})" }
        // Without these cancels, a slower request for the old route could finish later and
        // overwrite the new route's stops, shapes or vehicles.
        getRouteDataJob?.cancel()
        getVehicleJob?.cancel()

        // This launch is not stored in a job field, so a later selection does not cancel the save.
        viewModelScope.launch {
            liveSelectedRouteRepository.setSelectedRouteId(route.routeId)
        }

        getRouteDataJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            logger.error(throwable) { "Failed to load live route=${route.routeShortName}" }
            isLoading.value = false
            isError.value = true
        }) {
            isError.emit(false)
            isLoading.emit(true)
            // The old data is cleared before the new route is published, so the old route's stops,
            // shapes and vehicles are never shown with the new route.
            stops.emit(null)
            shapes.emit(null)
            vehicles.emit(null)
            this@LiveViewModel.route.emit(route)
            selectedRoute.emit(route)
            // Stops and shapes are fetched concurrently. awaitAll throws if either one fails, and
            // the handler then clears loading and raises the error flag, as in load().
            val routeStops = async { getRouteStopsUseCase(id = route.routeId) }
            val routeShapes = async { getRouteShapesUseCase(id = route.routeId) }
            val data = listOf(routeStops, routeShapes).awaitAll()
            // The list of deferreds has a common supertype, so each result is cast back. A
            // mismatched type becomes null rather than throwing.
            val stops = data[0] as? RouteStops
            val shapes = data[1] as? RouteShapes
            this@LiveViewModel.stops.emit(stops)
            this@LiveViewModel.shapes.emit(shapes)
            isLoading.emit(false)
        }

        getVehicleJob = viewModelScope.launch {
            // `getVehicles` loops until this job is cancelled by the next `selectRoute` or by the
            // end of `viewModelScope`.
            getVehicles()
            delay(10.seconds)
        }
    }

    // Polls the vehicles of the current route every 5 seconds.
    private suspend fun getVehicles() {
        while (true) {
            // The route is re-read on every pass, so polling follows whatever `selectRoute` last
            // set. While it is null, the loop only waits.
            val routeId = route.value?.routeId
            if (routeId != null) {
                // A failed poll is logged and the loop goes on, so one network error does not stop
                // later updates or set `isError`.
                runCatching {
                    getRouteVehiclesUseCase(routeId)
                }.onSuccess { vehicles ->
                    logger.debug { "Updated vehicles for routeId=$routeId" }
                    this.vehicles.emit(vehicles)
                }.onFailure { ex ->
                    logger.warn(ex) { "Failed to fetch vehicles for routeId=$routeId: ${ex.message}" }
                    // `yield()` gives other coroutines a turn and throws if this job has already
                    // been cancelled, which ends the loop.
                    yield()
                }
            }
            delay(5.seconds)
        }
    }

}
