/*
 * Chooses one of four screens from StopUiState, all given the caller's modifier. On the list
 * screen, each vehicle sits in a lazy column keyed by its id.
 */
package ro.callevo.bus.ui.stop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.EmptyScreen
import ro.callevo.bus.ui.core.ErrorTryAgainScreen
import ro.callevo.bus.ui.core.LoadingScreen

/**
 * The vehicles arriving at the stop, one StopVehicle row each. Loading is checked before error,
 * and a stop without vehicles shows the empty screen.
 */
@Composable
internal fun StopContent(
    stopUiState: StopUiState,
    modifier: Modifier = Modifier,
    onTryAgain: () -> Unit,
) {
    // The safe call yields null when stopVehicles is absent, and isNullOrEmpty below treats that
    // the same as an empty list.
    val vehicles = stopUiState.stopVehicles?.vehicles
    // A state with both isLoading and isError set shows the loading screen, because the branches
    // stop at the first match.
    if (stopUiState.isLoading) {
        LoadingScreen(modifier = modifier)
    } else if (stopUiState.isError) {
        // Only this screen gets onTryAgain. The others offer no retry.
        ErrorTryAgainScreen(modifier = modifier, onTryAgain = onTryAgain)
    } else if (vehicles.isNullOrEmpty()) {
        EmptyScreen(modifier = modifier)
    } else {
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(Dimens.spacingM),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingS)
        ) {
            // Keying by id keeps each row's state with its vehicle as arrivals reorder. The lazy
            // list throws if two vehicles share an id.
            items(items = vehicles, key = { it.id }) { vehicle ->
                StopVehicle(vehicle = vehicle, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
