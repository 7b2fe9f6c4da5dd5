/*
 * Renders routes as a scrolling grid of square tiles, one per route, and reports the tapped
 * route's id to the caller.
 */
package ro.callevo.bus.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.callevo.bus.domain.Route
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.RouteShort

@Composable
fun RouteGrid(
    routes: List<Route>,
    modifier: Modifier = Modifier,
    onRouteClick: (String) -> Unit = {},
) {
    // Adaptive cells fit as many columns of at least 70dp as the width allows and stretch them to
    // fill the row, so the column count changes with screen width.
    LazyVerticalGrid(
        GridCells.Adaptive(70.dp),
        modifier,
        contentPadding = PaddingValues(Dimens.spacingM),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingM),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingM),
    ) {
        // Keying by routeId keeps each tile's identity when the list reorders; two routes with the
        // same routeId would make the grid throw.
        items(routes, key = { it.routeId }) { route ->
            RouteShort(
                route.routeShortName,
                route.transportType,
                Modifier.fillMaxWidth().aspectRatio(1f),
                onClick = { onRouteClick(route.routeId) },
            )
        }
    }
}
