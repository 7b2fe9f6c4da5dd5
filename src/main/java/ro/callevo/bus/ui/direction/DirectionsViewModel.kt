/*
 * Holds the state of a route-planning screen: an ordered list of route points (first, optional
 * waypoints, last), the itineraries found for them, status flags and three route-type filters, all
 * merged into one DirectionsUiState stream. Handlers fill a point from a search result, a tapped
 * map point or the device location. They then call invalidateResults and, once every point has an
 * endpoint, calculateDirections. calculateDirections cancels the previous search, runs the use
 * case on Dispatchers.Default and turns any failure into the error flag. selectItinerary passes
 * the chosen itinerary and the labelled points to SelectedItineraryHolder.
 */
package ro.callevo.bus.ui.direction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.jordond.compass.geolocation.hasPermission
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import ro.callevo.bus.data.datastore.RecentAddressRepository
import ro.callevo.bus.data.repository.GeocodingRepository
import ro.callevo.bus.data.repository.GeocodingResult
import ro.callevo.bus.di.LocationManager
import ro.callevo.bus.domain.DirectionEndpoint
import ro.callevo.bus.domain.GeoPoint
import ro.callevo.bus.domain.GetDirectionsUseCase
import ro.callevo.bus.domain.GetUserLocationUseCase
import ro.callevo.bus.domain.Itinerary
import ro.callevo.bus.ui.itinerary.ItineraryPoint
import ro.callevo.bus.ui.itinerary.ItinerarySelection
import ro.callevo.bus.ui.itinerary.SelectedItineraryHolder
import ro.callevo.bus.ui.util.stateInWhileSubscribed

class DirectionsViewModel(
    private val getDirectionsUseCase: GetDirectionsUseCase,
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val geocodingRepository: GeocodingRepository,
    private val recentAddressRepository: RecentAddressRepository,
    private val locationManager: LocationManager,
    private val selectedItineraryHolder: SelectedItineraryHolder
) : ViewModel() {

    // ── Current state ──────────────────────────────────────────────────────────

    private val points = MutableStateFlow(
        listOf(DirectionsPointUiState(), DirectionsPointUiState()),
    )

    /**
     * invalidateResults empties this on every point edit. A filter toggle leaves it as is until
     * the new search emits.
     */
    private val itineraries = MutableStateFlow(listOf<Itinerary>())

    private val isLoading = MutableStateFlow(false)
    private val isError = MutableStateFlow(false)
    /**
     * hasCalculated becomes true when a search starts and false on any point change. Together with
     * an empty itineraries list, it separates a search that found nothing from no search yet.
     */
    private val hasCalculated = MutableStateFlow(false)

    private val isSchoolIncluded = MutableStateFlow(false)
    private val isMetropolitanIncluded = MutableStateFlow(true)
    /**
     * The night filter starts on only when the ViewModel is created between 22:30 and 05:00 local
     * time.
     */
    private val isNightIncluded = MutableStateFlow(isCurrentTimeNightHours())

    /**
     * The typed combine overloads take at most five flows, so the eight sources are grouped into
     * three partial DirectionsUiState values. Each partial value leaves the fields it does not own
     * at their defaults, and the outer combine takes only the owned fields from each.
     */
    val directionsUiState: StateFlow<DirectionsUiState> =
        combine(
            combine(
                points,
                itineraries,
            ) {
                    points,
                    itineraries ->

                DirectionsUiState(
                    points = points,
                    itineraries = itineraries
                )
            },
            combine(
                isLoading,
                isError,
                hasCalculated
            ) { isLoading,

                isError,
                hasCalculated ->

                DirectionsUiState(
                    isLoading = isLoading,
                    isError = isError,
                    hasCalculated = hasCalculated
                )
            },
            combine(
                isSchoolIncluded,
                isMetropolitanIncluded,
                isNightIncluded
            ) { isSchoolIncluded,
                isMetropolitanIncluded,
                isNightIncluded ->

                DirectionsUiState(
                    isSchoolIncluded = isSchoolIncluded,
                    isMetropolitanIncluded = isMetropolitanIncluded,
                    isNightIncluded = isNightIncluded
                )
            },
        ) {
                // Each argument is read only for the fields its inner combine set, so the defaults
                // in the partial states never reach the UI.
                directionState,
                statusState,
                filterState ->

            DirectionsUiState(
                points = directionState.points,
                itineraries = directionState.itineraries,
                isLoading = statusState.isLoading,
                isError = statusState.isError,
                hasCalculated = statusState.hasCalculated,
                isSchoolIncluded = filterState.isSchoolIncluded,
                isMetropolitanIncluded = filterState.isMetropolitanIncluded,
                isNightIncluded = filterState.isNightIncluded
            )
        }
            .flowOn(Dispatchers.Default)
            .stateInWhileSubscribed(DirectionsUiState())
    
    /**
     * Holds the latest search so that a new search, or any point edit, can cancel it before
     * starting over.
     */
    private var calculateDirectionsJob: Job? = null

    // ── Public intent handlers ─────────────────────────────────────────────────

    fun selectAddress(pointIndex: Int, result: GeocodingResult) {
        // The search result's label becomes both the endpoint label and the displayed text.
        updatePoint(pointIndex, DirectionEndpoint.AtPoint(result.point, result.label), result.label)
        invalidateResults()
        // A search starts only when every point, including added waypoints, has an endpoint. With
        // the first point set and the last still empty, nothing runs.
        if (points.value.all { it.endpoint != null }) {
            viewModelScope.launch { calculateDirections() }
        }
    }

    fun selectMapPoint(pointIndex: Int, point: GeoPoint) {
        // Reverse geocoding runs off the main thread. If it throws, the handler clears loading and
        // raises the error flag, and the point stays unchanged.
        viewModelScope.launch(
            Dispatchers.Default + CoroutineExceptionHandler { _, _ ->
                isLoading.tryEmit(false)
                isError.tryEmit(true)
            },
        ) {
            val address = geocodingRepository.getAddressFromCoordinates(point)
            val label =
                address ?: "${point.latitude}, ${point.longitude}"
            updatePoint(pointIndex, DirectionEndpoint.AtPoint(point, label), label)
            // Unlike selectAddress, this path also stores the chosen point among the recent
            // addresses.
            recentAddressRepository.addRecentAddress(GeocodingResult(label, point))
            invalidateResults()
            if (points.value.all { it.endpoint != null }) calculateDirections()
        }
    }

    fun useMyLocation(pointIndex: Int, label: String) {
        viewModelScope.launch(
            Dispatchers.Default + CoroutineExceptionHandler { _, _ ->
                isLoading.tryEmit(false)
                isError.tryEmit(true)
            },
        ) {
            // With no permission or no location fix, the coroutine returns quietly: the point
            // stays as it was and no error is shown.
            if (!locationManager.geolocator.hasPermission()) return@launch
            val coords = getUserLocationUseCase() ?: return@launch
            updatePoint(pointIndex, DirectionEndpoint.CurrentLocation(coords), label)
            invalidateResults()
            if (points.value.all { it.endpoint != null }) calculateDirections()
        }
    }

    fun addWaypoint() {
        val current = points.value
        // The cap of four allows at most two waypoints between the first and last points.
        if (current.size >= 4) return
        // insert before destination (second to last)
        val updated = buildList {
            // The new empty point goes just before the last one. For example, [A, B] becomes [A,
            // new, B], and [A, W, B] becomes [A, W, new, B].
            addAll(current.dropLast(1))
            add(DirectionsPointUiState()) // new waypoint, no endpoint yet
            addAll(current.takeLast(1))
        }
        points.tryEmit(updated)
        invalidateResults()
    }

    fun removeWaypoint(pointIndex: Int) {
        val current = points.value
        // Only allow removing intermediate points (not index 0 or last)
        if (pointIndex <= 0 || pointIndex >= current.lastIndex) return
        // For example, removing index 2 from [A, W1, W2, B] leaves [A, W1, B].
        points.tryEmit(current.filterIndexed { i, _ -> i != pointIndex })
        invalidateResults()
    }

    /**
     * Reorders the points list given a list of original indices specifying the new order.
     */
    fun reorderWaypoints(newOrder: List<Int>) {
        val current = points.value
        if (newOrder.size != current.size) return
        // newOrder must be a permutation of the current indices. For two points, [1, 0] swaps
        // them, and unlike removeWaypoint it may move the first and last points.
        if (newOrder.toSet() != current.indices.toSet()) return
        points.tryEmit(newOrder.map { current[it] })
        invalidateResults()
    }

    fun selectItinerary(index: Int) {
        // An index with no itinerary is ignored, so a stale tap after results are cleared does
        // nothing.
        val itinerary = itineraries.value.getOrNull(index) ?: return
        selectedItineraryHolder.select(
            ItinerarySelection(
                points = points.value.map { ItineraryPoint(it.endpoint, it.displayLabel) },
                itinerary = itinerary,
            ),
        )
    }

    fun toggleSchoolFilter() {
        isSchoolIncluded.tryEmit(!isSchoolIncluded.value)
        // The search reruns at once with the new filter value. It does nothing while any point is
        // still unset.
        calculateDirections()
    }

    fun toggleMetropolitanFilter() {
        isMetropolitanIncluded.tryEmit(!isMetropolitanIncluded.value)
        calculateDirections()
    }

    fun toggleNightFilter() {
        isNightIncluded.tryEmit(!isNightIncluded.value)
        calculateDirections()
    }

    fun calculateDirections() {
        val resolvedPoints = points.value.mapNotNull { it.endpoint }
        // mapNotNull drops unset endpoints, so a shorter list means at least one point is missing.
        // For example, 3 points with 1 unset gives 2 ≠ 3, and the method returns.
        if (resolvedPoints.size != points.value.size) return

        // Cancelling first keeps at most one search running at a time.
        calculateDirectionsJob?.cancel()
        calculateDirectionsJob =
            viewModelScope.launch(
                Dispatchers.Default + CoroutineExceptionHandler { _, _ ->
                    isLoading.tryEmit(false)
                    isError.tryEmit(true)
                },
            ) {
                isError.emit(false)
                isLoading.emit(true)
                // Error is cleared, loading set and hasCalculated marked before the request, so
                // the UI shows progress rather than an empty result.
                hasCalculated.emit(true)
                // The filter flags are read when the coroutine runs, so they reflect any toggle
                // made just before.
                val result =
                    getDirectionsUseCase(
                        points = resolvedPoints,
                        isSchoolRouteIncluded = isSchoolIncluded.value,
                        isMetropolitanRouteIncluded = isMetropolitanIncluded.value,
                        isNightRouteIncluded = isNightIncluded.value,
                    )
                // If the use case throws, these two emits are skipped. The handler then sets
                // loading false and error true, and the previous itineraries stay.
                itineraries.emit(result)
                isLoading.emit(false)
            }
    }

    // ── Private ────────────────────────────────────────────────────────────────

    private fun updatePoint(pointIndex: Int, endpoint: DirectionEndpoint, label: String) {
        val current = points.value
        // An index outside the list is ignored rather than throwing.
        if (pointIndex !in current.indices) return
        points.tryEmit(
            current.mapIndexed { i, p ->
                if (i == pointIndex) {
                    // Setting an endpoint also clears any error message shown for that point.
                    p.copy(
                        endpoint = endpoint,
                        displayLabel = label,
                        errorMessage = "",
                    )
                } else {
                    p
                }
            },
        )
    }

    private fun invalidateResults() {
        // Resets every result and status field, so the UI returns to its state before any search.
        calculateDirectionsJob?.cancel()
        itineraries.tryEmit(emptyList())
        isError.tryEmit(false)
        isLoading.tryEmit(false)
        hasCalculated.tryEmit(false)
    }

    private fun isCurrentTimeNightHours(): Boolean {
        val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        val totalMinutes = now.hour * 60 + now.minute
        val startMorning = 5 * 60
        val endEvening = 22 * 60 + 30
        // The bounds are 300 minutes (05:00) and 1350 minutes (22:30). At 22:30, 1350 ≥ 1350 gives
        // night. At 05:00, 300 is not below 300 and is below 1350, so it is not night. At 04:59,
        // 299 < 300 gives night.
        return totalMinutes < startMorning || totalMinutes >= endEvening
    }
}
