/*
 * Declares the composition local that carries the BusColorScheme and binds it for a content
 * subtree.
 */
package ro.callevo.bus.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Reading this with no provider above throws IllegalStateException from this default.
 */
internal val LocalBusColors = staticCompositionLocalOf<BusColorScheme> {
    error("No BusColorScheme provided")
}

@Composable
fun ProvideBusColorScheme(
    colors: BusColorScheme,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalBusColors provides colors,
        content = content
    )
}
