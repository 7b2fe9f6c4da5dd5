/*
 * Renders one favorite route as a row: a clickable route badge, then a loading indicator, an error
 * with a retry action, or the stop names next to their timetable values. The route's own flags
 * pick the branch, and clicks and retries are passed up to the caller rather than handled here.
 * Stops and Timetables each stack a way entry over a round-way entry in two half-height slots.
 */
package ro.callevo.bus.ui.favorites

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.ErrorTryAgainScreen
import ro.callevo.bus.ui.core.LoadingScreen
import ro.callevo.bus.ui.core.RouteShort

@Composable
fun FavoriteRoute(
    route: FavoritesUiState.Favorite.Route,
    modifier: Modifier = Modifier,
    onRouteClick: (String) -> Unit,
    onTryAgain: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The click reports routeId, not the short name shown on the badge.
            RouteShort(
                route.routeShortName,
                route.transportType,
                modifier = Modifier
                    .size(55.dp)
                    .align(Alignment.CenterStart),
                onClick = { onRouteClick(route.routeId) })
        }
        when {
            // isLoading is checked before isError, so a route with both flags set shows only the
            // loading indicator.
            route.isLoading -> LoadingScreen()
            route.isError -> ErrorTryAgainScreen(onTryAgain = onTryAgain)
            else -> {
                // Weights 1 and 0.35 give Stops about 74% (1 / 1.35) of the width left after the
                // badge, and Timetables about 26%.
                Stops(route, Modifier.weight(1f))
                Timetables(route, Modifier.weight(0.35f))
            }
        }
    }
}

@Composable
private fun Timetables(
    route: FavoritesUiState.Favorite.Route,
    modifier: Modifier = Modifier
) {
    // The IntrinsicSize.Min height gives the column a finite height, so the two 0.5 weights can
    // split it into equal slots.
    Column(
        modifier.height(IntrinsicSize.Min),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            route.timetableStopWay, Modifier
                .weight(0.5f)
                .padding(vertical = Dimens.spacingS),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            route.timetableStopRoundWay, Modifier
                .weight(0.5f)
                .padding(vertical = Dimens.spacingS),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Composable
private fun Stops(route: FavoritesUiState.Favorite.Route, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .height(IntrinsicSize.Min),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses the same weight and padding as Timetables, so each stop name takes the same kind of
        // slot as the timetable text beside it.
        Text(
            route.stopWay,
            Modifier.weight(0.5f).padding(vertical = Dimens.spacingS),
            fontStyle = FontStyle.Italic
        )
        Text(
            route.stopRoundWay, Modifier
                .weight(0.5f)
                .padding(vertical = Dimens.spacingS),
            fontStyle = FontStyle.Italic
        )
    }
}
