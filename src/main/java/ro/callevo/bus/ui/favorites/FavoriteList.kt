/*
 * Lays out the favorites in one lazy column and picks a row for each entry by its sealed Favorite
 * kind. The callbacks pass straight down to the rows. Route clicks reach both kinds of row, stop
 * clicks reach only stop rows, and onTryAgain reaches both. Each item has a stable key, so Compose
 * keeps a row's state with its favorite when the list changes or reorders.
 */
package ro.callevo.bus.ui.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.callevo.bus.ui.Dimens

/**
 * The Favorite tab: favorite routes with their next departures, then favorite stops with their
 * arriving vehicles, one row each.
 */
@Composable
fun FavoriteList(
    favoritesUiState: FavoritesUiState,
    modifier: Modifier = Modifier,
    onRouteClick: (String) -> Unit,
    onStopClick: (String) -> Unit,
    onTryAgain: () -> Unit,
) {
    // The caller's modifier sizes the list, and each row sets its own fillMaxWidth. spacingM
    // serves both as the outer padding and as the gap between rows.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(Dimens.spacingM),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingM)
    ) {
        // Route and stop ids may coincide, so the key carries the kind too.
        items(favoritesUiState.favorites, key = {
            when (it) {
                is FavoritesUiState.Favorite.Route -> "route:${it.routeId}"
                is FavoritesUiState.Favorite.Stop -> "stop:${it.stopId}"
            }
        }) { favorite ->
            when (favorite) {
                is FavoritesUiState.Favorite.Route -> FavoriteRoute(
                    route = favorite,
                    modifier = Modifier.fillMaxWidth(),
                    onRouteClick = onRouteClick,
                    onTryAgain = onTryAgain,
                )
                is FavoritesUiState.Favorite.Stop -> FavoriteStop(
                    stop = favorite,
                    modifier = Modifier.fillMaxWidth(),
                    onStopClick = onStopClick,
                    onRouteClick = onRouteClick,
                    onTryAgain = onTryAgain,
                )
            }
        }
    }
}
