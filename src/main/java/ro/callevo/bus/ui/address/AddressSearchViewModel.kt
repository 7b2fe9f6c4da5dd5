/*
 * Backs an address search screen: text passed to updateQuery goes through a debounced query stream
 * into a geocoding search. Separately, recent addresses from a repository and a label for the
 * user's current location are loaded into their own flows. Each piece of state sits in a private
 * or internal MutableStateFlow, paired with a read-only StateFlow for the UI. The init block
 * starts every observer once. All background work runs in viewModelScope on Dispatchers.Default,
 * so it is cancelled when the ViewModel is cleared.
 */
package ro.callevo.bus.ui.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dev.jordond.compass.geolocation.hasPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import ro.callevo.bus.data.datastore.RecentAddressRepository
import ro.callevo.bus.data.repository.GeocodingRepository
import ro.callevo.bus.data.repository.GeocodingResult
import ro.callevo.bus.di.LocationManager
import ro.callevo.bus.domain.GetUserLocationUseCase
import kotlin.time.Duration.Companion.milliseconds

/**
 * State is exposed as read-only StateFlows; only this class and its collectors
 * (SearchQueryCollector, RecentAddressesCollector) write the backing MutableStateFlows.
 */
class AddressSearchViewModel(
    internal val geocodingRepository: GeocodingRepository,
    private val recentAddressRepository: RecentAddressRepository,
    private val locationManager: LocationManager,
    private val getUserLocationUseCase: GetUserLocationUseCase,
) : ViewModel() {

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    internal val _suggestions = MutableStateFlow<List<GeocodingResult>>(emptyList())
    val suggestions: StateFlow<List<GeocodingResult>> = _suggestions

    internal val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> = _isSearching

    private val _hasLocationPermission = MutableStateFlow(false)
    val hasLocationPermission: StateFlow<Boolean> = _hasLocationPermission

    private val _myLocationLabel = MutableStateFlow<String?>(null)
    val myLocationLabel: StateFlow<String?> = _myLocationLabel

    internal val _recentAddresses = MutableStateFlow<List<GeocodingResult>>(emptyList())
    val recentAddresses: StateFlow<List<GeocodingResult>> = _recentAddresses

    val hasGeoLocationFeature = locationManager.hasGeoLocationFeature

    /**
     * There is no replay, so a query emitted while no collector is subscribed is dropped. The
     * extra buffer lets tryEmit in updateQuery queue up to 8 queries without suspending while the
     * collector is busy.
     */
    private val queries = MutableSharedFlow<String>(extraBufferCapacity = 8)

    init {
        // The permission flag stays false on devices without the geolocation feature unless
        // loadMyLocationLabel later finds a location.
        if (hasGeoLocationFeature) {
            checkLocationPermission()
        }
        observeQueries()
        observeRecentAddresses()
        loadMyLocationLabel()
    }

    private fun checkLocationPermission() {
        viewModelScope.launch(Dispatchers.Default) {
            val isGranted = locationManager.geolocator.hasPermission()
            _hasLocationPermission.emit(isGranted)
        }
    }

    /**
     * Observes the [queries] flow, debounces it and triggers the geocoding search
     * for the latest query.
     */
    private fun observeQueries() {
        viewModelScope.launch(Dispatchers.Default) {
            // For example, typing "abc" and then "abcd" 200 ms later restarts the 400 ms window,
            // so only "abcd" is searched. collectLatest also cancels a search still running when a
            // newer query passes the debounce.
            queries.debounce(400.milliseconds).collectLatest { query ->
                if (query.length >= 3) {
                    val result = geocodingRepository.search(query)
                    _suggestions.emit(result)
                    // The spinner that updateQuery started stays on through the debounce window
                    // and the lookup, and is cleared once the results are in.
                    _isSearching.emit(false)
                } else {
                    // A short query clears stale suggestions; updateQuery has already turned the
                    // spinner off.
                    _suggestions.emit(emptyList())
                }
            }
        }
    }

    /**
     * Loads the formatted address for the user's location and emits it to [myLocationLabel].
     */
    private fun loadMyLocationLabel() {
        viewModelScope.launch(Dispatchers.Default) {
            // Without coordinates, or without an address for them below, myLocationLabel stays
            // null.
            val userCoordinates = getUserLocationUseCase() ?: return@launch
            val currentLocationResult = geocodingRepository.getAddressFromCoordinates(userCoordinates)
            if (currentLocationResult != null) {
                _myLocationLabel.emit(currentLocationResult)
                // The permission flag is refreshed once a location has been resolved, even when
                // hasGeoLocationFeature is false.
                checkLocationPermission()
            }
        }
    }

    /**
     * Observes the repository's flow for recent address changes and updates the UI.
     */
    private fun observeRecentAddresses() {
        viewModelScope.launch(Dispatchers.Default) {
            // Each emission replaces the whole list, so adds and deletes reach the UI through this
            // collector.
            recentAddressRepository.getRecentAddresses().collectLatest { addresses ->
                _recentAddresses.emit(addresses)
            }
        }
    }

    fun updateQuery(query: String) {
        // tryEmit on a MutableStateFlow always succeeds and keeps only the newest value.
        _searchQuery.tryEmit(query)

        // The spinner is turned on right away, before the debounce, for queries that will be
        // searched.
        _isSearching.tryEmit(query.length >= 3)

        queries.tryEmit(query)
    }

    fun rememberRecentAddress(address: GeocodingResult) {
        viewModelScope.launch(Dispatchers.Default) {
            // The change is not applied to recentAddresses here; it arrives through the repository
            // flow collected in observeRecentAddresses.
            recentAddressRepository.addRecentAddress(address)
        }
    }

    fun deleteRecentAddress(address: GeocodingResult) {
        viewModelScope.launch(Dispatchers.Default) {
            recentAddressRepository.deleteRecentAddress(address)
        }
    }

}
