/*
 * Root composable that draws navigation on a surface inside the theme, then adds schedule syncing
 * and the notification permission request after the themed tree.
 */
package unnamed

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import ro.callevo.bus.ui.nav.Nav
import ro.callevo.bus.ui.sync.ScheduleSync
import ro.callevo.bus.ui.theme.BusTheme

@Composable
@Preview
fun App(modifier: Modifier = Modifier) {
    BusTheme {
        Surface {
            Nav(modifier)
        }
    }
    // These two calls sit outside BusTheme, so they receive none of its theme values.
    ScheduleSync()
    RequestNotificationPermission()
}
