/*
 * Wires the stop screen to a StopViewModel made for one stop id, passing the collected state down
 * and the view model's load and toggleFavorite methods as the retry and favorite callbacks.
 */
package ro.callevo.bus.ui.stop

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun StopRoute(
    stopId: String,
    onBackClick: () -> Unit,
) {
    // The stop id reaches the view model through Koin parameters, so each stop id gets a view
    // model built for that stop.
    val viewModel: StopViewModel = koinViewModel { parametersOf(stopId) }
    val stopUiState by viewModel.stopUiState.collectAsStateWithLifecycle()

    StopScreen(
        stopUiState = stopUiState,
        modifier = Modifier.fillMaxSize(),
        onBackClick = onBackClick,
        onTryAgain = viewModel::load,
        onFavoriteClick = viewModel::toggleFavorite
    )
}
