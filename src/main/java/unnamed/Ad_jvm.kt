package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * JVM actual of the expected Ad composable; it draws nothing here.
 */
@Composable
actual fun Ad(modifier: Modifier) {
}
