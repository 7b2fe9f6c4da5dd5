package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Where MapScaffold places its other content relative to the map. */
enum class MapScaffoldContentMode { LeftOverlay, BottomSheet, TopOverlay }

/**
 * A full-size map with one kind of content over it: a side bar on the left (LeftOverlay), a
 * draggable sheet at the bottom (BottomSheet) or a bar at the top (TopOverlay). The map slot
 * gets the Modifier it must apply. The overlays are Compose content drawn over the Swing map, so
 * they show only with interop blending on (set in main()).
 */
@OptIn(ExperimentalMaterial3Api::class)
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
        MapScaffoldContentMode.LeftOverlay -> Box(modifier = modifier) {
            mapContent(Modifier.fillMaxSize())
            Surface(
                modifier = Modifier.fillMaxHeight().align(Alignment.CenterStart),
                color = MaterialTheme.colorScheme.surface.copy(alpha = 0.9f),
                content = sideBarContent
            )
        }

        // The sheet peeks with a third of the height and can be dragged up to show the rest.
        MapScaffoldContentMode.BottomSheet -> BoxWithConstraints(modifier = modifier) {
            BottomSheetScaffold(
                sheetContent = { bottomSheetContent() },
                sheetPeekHeight = maxHeight / 3,
                content = { mapContent(Modifier.fillMaxSize()) }
            )
        }

        MapScaffoldContentMode.TopOverlay -> Box(modifier = modifier) {
            mapContent(Modifier.fillMaxSize())
            Box(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter)) {
                topOverlayContent()
            }
        }
    }
}
