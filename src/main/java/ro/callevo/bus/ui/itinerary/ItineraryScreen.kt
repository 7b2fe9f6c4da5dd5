/*
 * Draws a selected itinerary under a titled top bar with a back action, handing its points and
 * itinerary to ItineraryContent and passing route and stop clicks straight up.
 */
package ro.callevo.bus.ui.itinerary

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.itinerary
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.core.TopBar

/**
 * Needs a non-null selection, so callers must handle the empty case first.
 */
@Composable
fun ItineraryScreen(
    selection: ItinerarySelection,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onRouteClick: (String) -> Unit,
    onStopClick: (String) -> Unit,
) {
    // Content pads by the scaffold's insets so it clears the top bar.
    Scaffold(
        modifier = modifier,
        topBar = { TopBar(title = stringResource(Res.string.itinerary), onBackClick = onBackClick) }
    ) { contentPadding ->
        ItineraryContent(
            points = selection.points,
            itinerary = selection.itinerary,
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            onRouteClick = onRouteClick,
            onStopClick = onStopClick,
        )
    }
}
