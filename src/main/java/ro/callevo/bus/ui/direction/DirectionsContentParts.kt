/*
 * Supplies the directions screen's state placeholders, built on the shared LoadingScreen and
 * EmptyScreen, and the icon-plus-label body for a directions button. Each piece takes no
 * parameters, so a caller picks one according to the screen's current state.
 */
package ro.callevo.bus.ui.direction

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_no_results
import bus.shared.generated.resources.direction_search_initial_state
import bus.shared.generated.resources.directions
import bus.shared.generated.resources.ic_itinerary
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.EmptyScreen
import ro.callevo.bus.ui.core.LoadingScreen

@Composable
fun DirectionsLoadingContent() {
    LoadingScreen()
}

@Composable
fun DirectionsSearchInitialContent() {
    // The initial prompt pairs the itinerary icon with its text and fills all available space.
    EmptyScreen(
        icon = Res.drawable.ic_itinerary,
        text = stringResource(Res.string.direction_search_initial_state),
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
fun DirectionsNoResultsContent() {
    // Only text is passed, so EmptyScreen's defaults apply for the icon and modifier.
    EmptyScreen(
        text = stringResource(Res.string.direction_no_results),
    )
}

/**
 * The RowScope receiver means this must be called inside a Row-based slot, such as a Button's
 * content, which places the icon, gap and label side by side.
 */
@Composable
fun RowScope.DirectionsButtonContent() {
    // The description is null because the text label next to it already names the action.
    Icon(imageVector = Icons.Default.Directions, contentDescription = null)
    Spacer(Modifier.width(Dimens.spacingS))
    Text(stringResource(Res.string.directions))
}
