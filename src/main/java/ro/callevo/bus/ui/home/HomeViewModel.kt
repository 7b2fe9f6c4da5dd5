/*
 * Holds the home screen state in separate MutableStateFlows: the loaded routes and stops, the
 * selected route tab, the stop search text, the view type, and the loading and error flags.
 * buildUiState combines these on Dispatchers.Default into one HomeUiState, so a change to any
 * single flow rebuilds the whole state with filtering applied. load runs at construction and
 * fetches routes and stops in parallel. The switch and change methods only push new values into
 * the flows. Sponsor and ad settings are read from RemoteConfig each time the state is rebuilt.
 */
package ro.callevo.bus.ui.home

import io.github.oshai.kotlinlogging.KotlinLogging
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ro.callevo.bus.domain.GetRoutesUseCase
import ro.callevo.bus.domain.GetStopsUseCase
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.Stop
import ro.callevo.bus.domain.isUrban
import ro.callevo.bus.ui.util.stateInWhileSubscribed
import unnamed.Analytics
import unnamed.RemoteConfig

/**
 * Logger named "HomeViewModel", used by the view model in this file.
 */
private val logger = KotlinLogging.logger("HomeViewModel")

/**
 * ViewModel for the home page.
 *
 * Loads routes and stops in background and update the UI state accordingly. At the beginning the ui state is:
 *
 * ```
 *       [
 *          isLoading = true,
 *          etc.
 *       ]
 *
 * After the data is loaded, the ui state is updated to display the data:
 *
 *       [
 *          isLoading = false,
 *          isError = false,
 *          stops
 *          routes
 *          etc.
 *       ]
 * ```
 */
class HomeViewModel(
    private val getRoutesUseCase: GetRoutesUseCase,
    internal val getStopsUseCase: GetStopsUseCase
) : ViewModel() {

    // Starts true so the screen shows loading until the first load finishes, and load sets it true
    // again on each retry.
    private val isLoading = MutableStateFlow(true)
    private val isError = MutableStateFlow(false)
    private val routes = MutableStateFlow(emptyList<Route>())
    private val stops = MutableStateFlow(emptyList<Stop>())
    // Starts on the Favorite tab, which matches no route in buildUiState, so the route list stays
    // empty until another tab is chosen.
    private val routeFilter = MutableStateFlow<HomeUiState.Tab>(HomeUiState.Tab.Favorite)
    // An empty filter keeps every stop, because contains with an empty string is always true.
    private val stopFilter = MutableStateFlow("")
    // Pairing each list with its filter lets the five-way combine below take both through one
    // argument.
    private val routesAndFilter = combine(routes, routeFilter) { routeList, filter -> Pair(routeList, filter) }
    private val stopsAndFilter = combine(stops, stopFilter) { stopList, filter -> Pair(stopList, filter) }
    private val viewType = MutableStateFlow<HomeUiState.ViewType>(HomeUiState.ViewType.Grid)

    // Rebuilt whenever any input emits; the value passed below is what collectors see before the
    // first combined state arrives.
    val routesUiState: StateFlow<HomeUiState> =
        combine(
            routesAndFilter,
            stopsAndFilter,
            viewType,
            isLoading,
            isError,
            ::buildUiState
        ).flowOn(Dispatchers.Default).stateInWhileSubscribed(
        // sets the initial value
        HomeUiState(
            routes = emptyList(),
            stops = emptyList(),
            routeFilter = HomeUiState.Tab.All,
            stopFilter = "",
            viewType = HomeUiState.ViewType.Grid,
            isLoading = true,
            isError = false,
            showAd = false,
            sponsor = null
        )
    )

    // Fetching starts as soon as the view model is created, so callers never have to trigger the
    // first load.
    init {
        load()
    }

    @VisibleForTesting
    internal fun buildUiState(
        routesAndFilter: Pair<List<Route>, HomeUiState.Tab>,
        stopsAndFilter: Pair<List<Stop>, String>,
        viewType: HomeUiState.ViewType,
        isLoading: Boolean,
        isError: Boolean
    ): HomeUiState {
        val routes = routesAndFilter.first
        val routeFilter = routesAndFilter.second

        val stops = stopsAndFilter.first
        val stopFilter = stopsAndFilter.second


        // Each tab keeps routes by a name rule: Night keeps "12N" but not "N12", School needs the
        // "TE" prefix, and Express needs "A1" anywhere in the name. Favorite and Stops keep no
        // route, and All keeps every route.
        val filterRoutes = routes.filter {
            when (routeFilter) {
                HomeUiState.Tab.Bike -> it.isBikeAccessible
                HomeUiState.Tab.Express -> it.routeShortName.contains("A1")
                HomeUiState.Tab.School -> it.routeShortName.startsWith("TE")
                HomeUiState.Tab.Metropolitan -> it.routeShortName.startsWith("M")
                HomeUiState.Tab.Urban -> it.isUrban()
                HomeUiState.Tab.Night -> it.routeShortName.endsWith("N")
                HomeUiState.Tab.Favorite -> false
                HomeUiState.Tab.All -> true
                HomeUiState.Tab.Stops -> false
            }
        }

        // The match is a case-insensitive substring test, so the filter "pia" keeps a stop named
        // "Piata Unirii".
        val filterStops = stops.filter {
            it.stopName.contains(stopFilter, true)
        }

        val text = RemoteConfig.sponsorText
        val link = RemoteConfig.sponsorLink
        val image = RemoteConfig.sponsorImage
        val isEnabled = RemoteConfig.isAdEnabled
        // A sponsor is built only when text, link and image are all non-blank. showAd still
        // follows isAdEnabled on its own.
        val sponsor = if (text.isNullOrBlank().not() && link.isNullOrBlank().not() && image.isNullOrBlank().not()) {
            HomeUiState.Sponsor(text, link, image)
        } else {
            null
        }

        return HomeUiState(
            routes = filterRoutes,
            stops = filterStops,
            routeFilter = routeFilter,
            stopFilter = stopFilter,
            viewType = viewType,
            isLoading = isLoading,
            isError = isError,
            showAd = isEnabled,
            sponsor = sponsor
        )
    }

    fun load() {
        logger.info { "Loading routes and stops" }

        // A failure in either fetch ends here, which stops loading and raises the error flag.
        // tryEmit on a MutableStateFlow does not suspend, so it can be called from this plain
        // callback.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, error ->
            logger.error(error) { "Failed to load home data: ${error.message}" }
            isLoading.tryEmit(false)
            isError.tryEmit(true)
        }

        // The error flag is reset before loading is raised, so a retry after a failure shows
        // loading instead of the old error.
        viewModelScope.launch(Dispatchers.Default + coroutineExceptionHandler) {
            isError.emit(false)
            isLoading.emit(true)

            // Both fetches start before either is awaited, so they run concurrently. If one
            // throws, the launch fails and the handler above runs.
            val loadRoutes = async { getRoutesUseCase() }
            val loadStops = async { getStopsUseCase() }

            val cacheAllRoutes = loadRoutes.await()
            val cacheAllStops = loadStops.await()

            logger.info { "Loaded ${cacheAllRoutes.size} routes and ${cacheAllStops.size} stops" }

            // Loading is cleared only after both lists are published, so the UI never sees
            // isLoading false while a list is still missing.
            routes.emit(cacheAllRoutes)
            stops.emit(cacheAllStops)

            isLoading.emit(false)
        }
    }

    fun switchViewType() {
        // Toggles from the last published UI state: List becomes Grid, and anything else becomes
        // List.
        val newViewType = if (routesUiState.value.viewType == HomeUiState.ViewType.List) {
            HomeUiState.ViewType.Grid
        } else {
            HomeUiState.ViewType.List
        }

        logger.debug { "Switching view type to $newViewType" }
        viewType.tryEmit(newViewType)
    }

    fun changeFilterRoute(filter: HomeUiState.Tab) {
        logger.debug { "Changing route filter to $filter" }
        routeFilter.tryEmit(filter)
    }

    fun changeFilterStop(filter: String) {
        logger.debug { "Changing stop filter to '$filter'" }
        stopFilter.tryEmit(filter)
    }

    // logs a click on the current sponsor
    fun onSponsorClick() {
        // Returns without logging when the current state has no sponsor.
        val text = routesUiState.value.sponsor?.text ?: return
        val link = routesUiState.value.sponsor?.link ?: return
        val imageUrl = routesUiState.value.sponsor?.imageUrl ?: return
        Analytics.logSponsorClick(text, link, imageUrl)
    }
}
