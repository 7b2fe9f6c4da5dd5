/*
 * Connects the live screen to its view model. The state flow is collected and passed down, route
 * selection and retry go to the view model, and navigation clicks go to the caller.
 */
package ro.callevo.bus.ui.live

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LiveRoute(
    onRouteClick: (routeId: String) -> Unit,
    onStopClick: (stopId: String) -> Unit,
    onBackClick: () -> Unit
) {
    val viewModel: LiveViewModel = koinViewModel()
    // Collection stops while the lifecycle is below the STARTED state.
    val liveUiState by viewModel.liveUiState.collectAsStateWithLifecycle()

    LiveScreen(
        liveUiState = liveUiState,
        modifier = Modifier.fillMaxSize(),
        onBackClick = onBackClick,
        onRouteSelect = viewModel::selectRoute,
        onTryAgain = viewModel::load,
        onRouteClick = onRouteClick,
        onStopClick = onStopClick
    )
}
