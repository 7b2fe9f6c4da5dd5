package unnamed

import androidx.compose.runtime.Composable

/**
 * A desktop asks no permission to show notifications, so there is nothing to request.
 */
@Composable
fun RequestNotificationPermission() {
}
