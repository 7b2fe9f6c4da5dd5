/*
 * Chooses the Material palette and the bus palette from one dark-theme flag. It then provides the
 * bus colors around a MaterialTheme that wraps the content.
 */
package ro.callevo.bus.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun BusTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) {
        DarkColorScheme
    } else {
        LightColorScheme
    }

    val busColorScheme = if (darkTheme) {
        DarkBusThemeColorScheme
    } else {
        LightBusThemeColorScheme
    }

    // The bus scheme is provided outside MaterialTheme, so the content can read both. By default
    // darkTheme follows the system setting.
    ProvideBusColorScheme(busColorScheme) {
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }
}
