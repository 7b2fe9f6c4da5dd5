package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Ad slot; no ad service on this target, so it draws nothing here.
 */
@Composable
fun Ad(modifier: Modifier) {
}
