/*
 * Builds the rows of the live route list. A factory turns a route list into an item lambda looked
 * up by index, and each row shows a clickable badge that passes its route back through the select
 * callback.
 */
package ro.callevo.bus.ui.live

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.callevo.bus.domain.Route
import ro.callevo.bus.ui.core.RouteShort

/**
 * The index must fall within items, or the lookup throws. The scope argument is ignored.
 */
fun LiveItemContent(items: List<Route>, onRouteSelect: (Route) -> Unit) =
    @Composable { _: LazyItemScope, index: Int ->
        val route = items[index]
        LiveContentItem(route = route, onRouteSelect = onRouteSelect)
    }

/**
 * One route of the live side list: its short badge, which selects the route when clicked.
 */
@Composable
fun LiveContentItem(route: Route, modifier: Modifier = Modifier, onRouteSelect: (Route) -> Unit) =
        RouteShort(
            routeShortName = route.routeShortName,
            transportType = route.transportType,
            modifier = modifier.size(55.dp),
            onClick = { onRouteSelect(route) }
        )
