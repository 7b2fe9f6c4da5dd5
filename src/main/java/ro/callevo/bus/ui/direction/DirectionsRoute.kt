/*
 * Connects the directions screen to its view model. It gets a DirectionsViewModel from Koin,
 * collects its UI state and passes that state, along with view-model method references, to
 * DirectionsScreen. Choices made elsewhere (a searched address, the user's location or a point
 * picked on a map) arrive as nullable pending values. Each one is forwarded to the view model once
 * and then reported back as consumed.
 */
package ro.callevo.bus.ui.direction

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun DirectionsRoute(
    onBackClick: () -> Unit,
    onItinerarySelect: (Int) -> Unit,
    onFieldClick: (Int, String) -> Unit,
    pendingAddressSelection: AddressSelection?,
    pendingLocationSelection: LocationSelection?,
    pendingMapSelection: MapSelection?,
    onAddressSelectionConsumed: () -> Unit,
    onLocationSelectionConsumed: () -> Unit,
    onMapSelectionConsumed: () -> Unit,
) {
    // koinViewModel ties the instance to the current ViewModelStoreOwner, so waypoints and results
    // survive recomposition and configuration changes.
    val viewModel: DirectionsViewModel = koinViewModel()
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val uiState by viewModel.directionsUiState.collectAsStateWithLifecycle()

    // Keyed on the pending value, so the effect reruns only when a different selection arrives.
    // Calling the consumed callback lets the caller clear it, so recomposition or returning to
    // this screen does not apply the same address twice. Null means nothing is pending.
    LaunchedEffect(pendingAddressSelection) {
        pendingAddressSelection?.let {
            viewModel.selectAddress(it.pointIndex, it.result)
            onAddressSelectionConsumed()
        }
    }

    // Same one-shot handling for a "use my location" choice, which carries a label along with the
    // point index.
    LaunchedEffect(pendingLocationSelection) {
        pendingLocationSelection?.let {
            viewModel.useMyLocation(it.pointIndex, it.label)
            onLocationSelectionConsumed()
        }
    }

    // Same one-shot handling for a point picked on the map.
    LaunchedEffect(pendingMapSelection) {
        pendingMapSelection?.let {
            viewModel.selectMapPoint(it.pointIndex, it.point)
            onMapSelectionConsumed()
        }
    }

    // For itinerary taps, the view model records the selection before the caller's callback runs.
    DirectionsScreen(
        uiState = uiState,
        modifier = Modifier.fillMaxSize(),
        onBackClick = onBackClick,
        onFieldClick = onFieldClick,
        onAddWaypoint = viewModel::addWaypoint,
        onRemoveWaypoint = viewModel::removeWaypoint,
        onReorderWaypoints = viewModel::reorderWaypoints,
        onItinerarySelect = { index ->
            viewModel.selectItinerary(index)
            onItinerarySelect(index)
        },
        onCalculate = viewModel::calculateDirections,
        onToggleSchoolFilter = viewModel::toggleSchoolFilter,
        onToggleMetropolitanFilter = viewModel::toggleMetropolitanFilter,
        onToggleNightFilter = viewModel::toggleNightFilter,
    )
}
