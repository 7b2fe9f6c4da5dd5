package ro.callevo.bus.ui.core

import androidx.compose.runtime.Composable
import ro.callevo.bus.domain.Route

internal val `lambda--1959902172`: @Composable () -> Unit = @Composable {
    // Fixed sample values: id, name and type are hard-coded, not loaded.
    RouteLong(
        id = "24B",
        name = "Vivo - Iulius Mall",
        type = Route.TransportType.Bus
    )
}
