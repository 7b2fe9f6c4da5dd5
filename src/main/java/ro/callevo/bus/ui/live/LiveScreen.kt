/*
 * Lays out the live view as a scaffold with a top bar and a body. Both are fed from the same UI
 * state, so the title and loading flag stay in step with the content.
 */
package ro.callevo.bus.ui.live

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.map
import bus.shared.generated.resources.route
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.domain.Route
import ro.callevo.bus.ui.core.TopBar

@Composable
fun LiveScreen(
    liveUiState: LiveUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onRouteSelect: (Route) -> Unit,
    onTryAgain: () -> Unit,
    onRouteClick: (routeId: String) -> Unit,
    onStopClick: (stopId: String) -> Unit
) {
    // The title shows the selected route's short name through the route string, or the map string
    // when no route is set. The scaffold's padding keeps the body clear of the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                title = liveUiState.route?.let { route ->
                    stringResource(Res.string.route, route.routeShortName)
                } ?: stringResource(Res.string.map),
                isLoading = liveUiState.isLoading,
                onBackClick = onBackClick
            )
        },
        content = { paddingValues ->
            LiveContent(
                liveUiState = liveUiState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                onRouteSelect = onRouteSelect,
                onTryAgain = onTryAgain,
                onRouteClick = onRouteClick,
                onStopClick = onStopClick
            )
        }
    )
}
