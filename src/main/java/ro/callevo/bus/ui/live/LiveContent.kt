/*
 * Renders the live screen from one LiveUiState: a loading indicator, an error screen with retry,
 * or a map with a side list of routes. Map taps and route selection are passed up through
 * callbacks, and the state is only read here, never changed.
 */
package ro.callevo.bus.ui.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.callevo.bus.domain.Route
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.ErrorTryAgainScreen
import ro.callevo.bus.ui.core.LoadingScreen
import unnamed.MapScaffold
import unnamed.MapScaffoldContentMode
import unnamed.RouteMapView

@Composable
fun LiveContent(
  liveUiState: LiveUiState,
  modifier: Modifier = Modifier,
  onRouteSelect: (Route) -> Unit,
  onTryAgain: () -> Unit,
  onRouteClick: (String) -> Unit,
  onStopClick: (String) -> Unit
) {
  // The three checks below are independent and stack inside the Box, so more than one layer can
  // show at once, e.g. loading and error together while routes is empty.
  Box(modifier = modifier) {
    // A reload that already has routes skips the spinner and keeps the map on screen.
    if (liveUiState.isLoading && liveUiState.routes.isEmpty()) {
      LoadingScreen()
    }
    if (liveUiState.isError) {
      ErrorTryAgainScreen(onTryAgain = onTryAgain)
    }
    // An error hides the map even when routes from an earlier load are still present.
    if (liveUiState.routes.isNotEmpty() && !liveUiState.isError) {
      MapScaffold(modifier = Modifier.fillMaxSize(),
        contentMode = MapScaffoldContentMode.LeftOverlay,
        mapContent = { mapModifier ->
          RouteMapView(
            modifier = mapModifier,
            contentPadding = PaddingValues(start = 60.dp),
            shapesWay = liveUiState.shapesWay,
            shapesRoundWay = liveUiState.shapesRoundWay,
            stopsWay = liveUiState.stopsWay,
            stopsRoundWay = liveUiState.stopsRoundWay,
            vehiclesWay = liveUiState.vehiclesWay,
            vehiclesRoundWay = liveUiState.vehiclesRoundWay,
            onRouteClick = onRouteClick,
            onStopClick = onStopClick
          )
        },
        sideBarContent = {
          LazyColumn(
            modifier = Modifier.padding(Dimens.spacingS),
            contentPadding = PaddingValues(Dimens.spacingS),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingS)
          ) {
            // Keying by routeId ties each row's state to its route across updates, and LazyColumn
            // rejects duplicate keys at runtime.
            items(items = liveUiState.routes,
              key = { it.routeId }
            ) { route ->
              LiveContentItem(
                route = route,
                onRouteSelect = onRouteSelect
              )
            }
          }
        })
    }
  }
}
