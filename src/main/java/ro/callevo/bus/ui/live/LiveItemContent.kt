package ro.callevo.bus.ui.live

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.callevo.bus.domain.Route
import ro.callevo.bus.ui.core.RouteShort

/**
 * Returns a lazy-list item lambda keyed by index, so the index must be within the bounds of items,
 * and items must be the same list whose size was given to the lazy list.
 */
fun LiveItemContent(items: List<Route>, onRouteSelect: (Route) -> Unit) =
    @Composable { _: LazyItemScope, index: Int ->
        val route = items[index]
        RouteShort(
            shortName = route.routeShortName,
            transportType = route.transportType,
            modifier = Modifier.size(55.dp),
            onClick = { onRouteSelect(route) }
        )
    }
