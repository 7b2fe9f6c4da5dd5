package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Where MapScaffold places its other content relative to the map. */
enum class MapScaffoldContentMode { LeftOverlay, BottomSheet, TopOverlay }

/**
 * A map with one kind of content: a side bar on its left (LeftOverlay), a sheet below it
 * (BottomSheet) or a bar above it (TopOverlay). The map slot gets the Modifier it must apply.
 */
@Composable
fun MapScaffold(
    modifier: Modifier = Modifier,
    contentMode: MapScaffoldContentMode,
    mapContent: @Composable (Modifier) -> Unit,
    sideBarContent: @Composable () -> Unit = {},
    bottomSheetContent: @Composable () -> Unit = {},
    topOverlayContent: @Composable () -> Unit = {},
) {
    when (contentMode) {
        // Beside the map, not over it: without blending support (Linux, software rendering) the
        // Swing map panel covers any Compose content drawn over it.
        MapScaffoldContentMode.LeftOverlay -> Row(modifier = modifier) {
            Surface(modifier = Modifier.fillMaxHeight(), content = sideBarContent)
            mapContent(Modifier.weight(1f).fillMaxHeight())
        }

        // Below the map, not over it, for the same reason as LeftOverlay: the sheet takes the lower
        // half, and its content scrolls there.
        MapScaffoldContentMode.BottomSheet -> Column(modifier = modifier) {
            mapContent(Modifier.weight(1f).fillMaxWidth())
            Surface(modifier = Modifier.weight(1f).fillMaxWidth(), content = bottomSheetContent)
        }

        // Above the map, not over it, for the same reason as LeftOverlay.
        MapScaffoldContentMode.TopOverlay -> Column(modifier = modifier) {
            Box(modifier = Modifier.fillMaxWidth()) {
                topOverlayContent()
            }
            mapContent(Modifier.weight(1f).fillMaxWidth())
        }
    }
}
