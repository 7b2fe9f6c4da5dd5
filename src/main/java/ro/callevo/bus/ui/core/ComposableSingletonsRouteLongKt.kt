package ro.callevo.bus.ui.core

import androidx.compose.runtime.Composable
import ro.callevo.bus.domain.Route

internal val routeLongSample: @Composable () -> Unit = @Composable {
    // Fixed sample values: short name, name and type are hard-coded, not loaded.
    RouteLong(
        routeShortName = "24B",
        routeName = "Vivo - Iulius Mall",
        transportType = Route.TransportType.Bus
    )
}
