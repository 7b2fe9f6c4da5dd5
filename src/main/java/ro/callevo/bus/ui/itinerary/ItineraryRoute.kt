/*
 * Gets the itinerary view model through Koin and shows the full-size itinerary screen for its
 * current selection, or leaves the screen when nothing is selected.
 */
package ro.callevo.bus.ui.itinerary

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ItineraryRoute(
    onBackClick: () -> Unit,
    onRouteClick: (String) -> Unit,
    onStopClick: (String) -> Unit,
) {
    val viewModel: ItineraryViewModel = koinViewModel()
    val selection = viewModel.selection.collectAsStateWithLifecycle().value
    if (selection == null) {
        // Calling back from an effect keyed on Unit runs it once after composition, not on every
        // recomposition while selection stays null.
        LaunchedEffect(Unit) { onBackClick() }
        return
    }

    ItineraryScreen(
        selection = selection,
        modifier = Modifier.fillMaxSize(),
        onBackClick = onBackClick,
        onRouteClick = onRouteClick,
        onStopClick = onStopClick,
    )
}
