package ro.callevo.bus.ui.core

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.callevo.bus.domain.Route

internal val routeShortSample: @Composable () -> Unit = @Composable {
    // Sample short name with Bus type; size(100.dp) gives a fixed 100 by 100 bound.
    RouteShort(
        routeShortName = "24B",
        transportType = Route.TransportType.Bus,
        modifier = Modifier.size(100.dp)
    )
}
