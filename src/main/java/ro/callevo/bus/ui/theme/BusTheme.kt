/*
 * Gives composables the BusColorScheme bound by the nearest ProvideBusColorScheme.
 */
package ro.callevo.bus.ui.theme

import androidx.compose.runtime.Composable

object BusTheme {
    val colorScheme: BusColorScheme
        @Composable get() = LocalBusColors.current
}
