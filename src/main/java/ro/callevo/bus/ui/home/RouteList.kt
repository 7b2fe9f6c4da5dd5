package ro.callevo.bus.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.callevo.bus.domain.Route
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.RouteLong

/**
 * Scrollable list of routes rendered as [RouteLong] items.
 *
 * @param routes list of [Route] to display.
 * @param modifier modifier applied to the list container.
 * @param onRouteClick callback invoked with the `routeId` of the tapped item.
 */
@Composable
fun RouteList(
    routes: List<Route>,
    modifier: Modifier = Modifier,
    onRouteClick: (String) -> Unit = {}
) {
    // Only the rows on screen are composed. An empty list shows nothing but the padding.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(Dimens.spacingXL),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingM)
    ) {

        // Keys tie each item's state and position to its routeId, so the list can reorder without
        // mixing up items. Compose requires keys to be unique, so two routes sharing a routeId
        // make the list throw.
        items(items = routes, key = { it.routeId }) { route ->
            RouteLong(
                routeShortName = route.routeShortName,
                routeName = route.routeName,
                transportType = route.transportType,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onRouteClick(route.routeId) }
            )
        }
    }
}
