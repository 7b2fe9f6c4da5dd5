@file:OptIn(ExperimentalMaterial3AdaptiveApi::class)

package ro.callevo.bus.ui.nav

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.VerticalDragHandle
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.PaneExpansionState
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_placeholder
import bus.shared.generated.resources.ic_bus
import bus.shared.generated.resources.ic_directions
import bus.shared.generated.resources.select_route_or_stop

import org.jetbrains.compose.resources.stringResource

import ro.callevo.bus.ui.core.EmptyScreen

/**
 * Vertical drag handle that lets the user resize the list and detail panes.
 */
internal val paneExpansionDragHandle: @Composable ThreePaneScaffoldScope.(PaneExpansionState) -> Unit = { state ->
    val interactionSource = remember { MutableInteractionSource() }
    val minTouchTargetSize = LocalMinimumInteractiveComponentSize.current
    VerticalDragHandle(
        modifier = Modifier.paneExpansionDraggable(state = state, minTouchTargetSize = minTouchTargetSize, interactionSource = interactionSource),
        interactionSource = interactionSource
    )
}

/**
 * Placeholder shown in the detail pane until a route or stop is selected.
 */
internal val routeOrStopPlaceholder: @Composable ThreePaneScaffoldScope.() -> Unit = {
    EmptyScreen(icon = Res.drawable.ic_bus, text = stringResource(Res.string.select_route_or_stop))
}

/**
 * Placeholder shown in the detail pane until a direction is selected.
 */
internal val directionPlaceholder: @Composable ThreePaneScaffoldScope.() -> Unit = {
    EmptyScreen(icon = Res.drawable.ic_directions, text = stringResource(Res.string.direction_placeholder))
}
