/*
 * Entry composable for one route: gets a RouteViewModel from Koin, collects its state and hands it
 * to RouteScreen, sending retry and favorite clicks to the view model and navigation clicks to the
 * caller.
 */
package ro.callevo.bus.ui.route

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun RouteRoute(
    routeId: String,
    onBackClick: () -> Unit,
    onStopClick: (String) -> Unit,
) {
    // routeId is passed as a Koin parameter, so the view model is built for this route.
    val viewModel = koinViewModel<RouteViewModel> { parametersOf(routeId) }
    val routeUiState by viewModel.routeUiState.collectAsStateWithLifecycle()

    RouteScreen(
        modifier = Modifier.fillMaxSize(),
        routeUiState = routeUiState,
        onBackClick = onBackClick,
        onTryAgain = viewModel::load,
        onStopClick = onStopClick,
        onFavoriteClick = viewModel::toggleFavorite,
    )
}
