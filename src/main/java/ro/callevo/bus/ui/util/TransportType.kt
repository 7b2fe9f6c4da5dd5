package ro.callevo.bus.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ro.callevo.bus.domain.Route
import ro.callevo.bus.ui.theme.BusTheme

val Route.TransportType.color: Color
    @Composable get() = when (this) {
        Route.TransportType.Bus -> BusTheme.colorScheme.transportTypeBus
        Route.TransportType.Tram -> BusTheme.colorScheme.transportTypeTram
        Route.TransportType.Trolleybus -> BusTheme.colorScheme.transportTypeTrolleybus
        // The other types have no colour of their own and reuse the bus colour.
        else -> BusTheme.colorScheme.transportTypeBus
    }
