/*
 * Exposes a view model's buildUiState as a suspending five-argument function that produces a
 * HomeUiState.
 */
package ro.callevo.bus.ui.home

import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.Stop

private fun routesUiState(
    viewModel: HomeViewModel
): suspend (
    Pair<List<Route>, HomeUiState.Tab>,
    Pair<List<Stop>, String>,
    HomeUiState.ViewType,
    Boolean,
    Boolean
) -> HomeUiState =
        viewModel::buildUiState
