/*
 * Renders one favorite stop as a header button followed by a body chosen from the stop's flags,
 * plus a private row for each arriving vehicle. No click acts locally. The header reports the stop
 * id, each route badge reports its route id, and the error view calls onTryAgain, so the caller
 * owns navigation and reloading.
 */
package ro.callevo.bus.ui.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.ic_clock
import bus.shared.generated.resources.ic_download
import bus.shared.generated.resources.ic_open
import bus.shared.generated.resources.stop
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.EmptyScreen
import ro.callevo.bus.ui.core.ErrorTryAgainScreen
import ro.callevo.bus.ui.core.LoadingScreen
import ro.callevo.bus.ui.core.RouteShort
import ro.callevo.bus.ui.util.toMinute

@Composable
fun FavoriteStop(
    stop: FavoritesUiState.Favorite.Stop,
    modifier: Modifier = Modifier,
    onStopClick: (String) -> Unit,
    onRouteClick: (String) -> Unit,
    onTryAgain: () -> Unit
) {
    Column(modifier) {
        TextButton(
            onClick = { onStopClick(stop.stopId) },
            modifier = Modifier.padding(horizontal = Dimens.spacingL)
        ) {
            Text(
                text = stringResource(Res.string.stop, stop.stopName),
                style = MaterialTheme.typography.titleSmall
            )
            Icon(
                painter = painterResource(Res.drawable.ic_open),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Dimens.spacingS)
                    .size(Dimens.spacingM)
            )
        }
        // Branch order matters. isLoading wins over isError, and vehicles are listed only when
        // neither flag is set and the list is non-empty, so a loading stop shows the spinner even
        // if it still holds vehicles.
        if (stop.isLoading) {
            LoadingScreen(modifier = Modifier.padding(vertical = Dimens.spacingM))
        } else if (stop.isError) {
            ErrorTryAgainScreen(onTryAgain = onTryAgain)
        } else if (stop.vehicles.isEmpty()) {
            EmptyScreen()
        } else {
            // One vehicle gets a single row so the grid reserves no empty second row. Two or more
            // vehicles use two rows and fill column by column, so five vehicles make three columns
            // holding 2, 2 and 1, scrolled sideways.
            val rows = if (stop.vehicles.size == 1) 1 else 2
            LazyHorizontalGrid(
                rows = GridCells.Fixed(rows),
                modifier = Modifier.heightIn(max = 60.dp * rows),
                contentPadding = PaddingValues(horizontal = Dimens.spacingL)
            ) {
                // Keying by vehicle id keeps each item's identity across refreshes. Ids must be
                // unique within the list, because a lazy grid rejects duplicate keys.
                items(stop.vehicles, key = { it.id }) { vehicle ->
                    Vehicle(vehicle, onRouteClick = onRouteClick)
                }
            }
        }
    }
}

/**
 * Shows a route badge and, beside it, one of three arrival indicators tried in order: onEdge
 * first, then a minute of exactly zero, then the formatted minute.
 */
@Composable
private fun Vehicle(
    vehicle: FavoritesUiState.Favorite.Stop.Vehicle,
    modifier: Modifier = Modifier,
    onRouteClick: (String) -> Unit
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The click passes routeId, not the short name the badge displays.
            RouteShort(
                vehicle.routeShortName,
                vehicle.routeTransportType,
                Modifier.size(55.dp)
            ) { onRouteClick(vehicle.routeId) }
        }
        // When onEdge is set, minute is not shown at all, whatever it holds.
        if (vehicle.onEdge) {
            Row(
                modifier = Modifier.padding(horizontal = Dimens.spacingS),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "T",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                Icon(
                    painter = painterResource(Res.drawable.ic_clock),
                    contentDescription = null,
                )
            }
        } else if (vehicle.minute == 0.0) {
            // Reached only when minute is exactly 0.0. A fractional value such as 0.4 falls
            // through to the text branch and is formatted by toMinute.
            Icon(
                painter = painterResource(Res.drawable.ic_download),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = Dimens.spacingS)
            )
        } else {
            Text(
                text = vehicle.minute.toMinute(),
                modifier = Modifier.padding(horizontal = Dimens.spacingS),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
