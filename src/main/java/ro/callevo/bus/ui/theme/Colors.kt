/*
 * Fixed dark and light palettes: Material 3 color schemes that override a few roles, plus matching
 * BusColorScheme instances. BusTheme picks one of each pair using the dark-theme flag.
 */
package ro.callevo.bus.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Roles not given here keep Material 3's dark defaults.
 */
val DarkColorScheme = darkColorScheme(
    primary = Color(0xFF9B9A9A),
    onPrimary = Color(0xFF000000),
    secondary = Color(0xFFEE8885),
    secondaryContainer = Color(0xFF343734),
    surface = Color(0xFF000000),
    surfaceVariant = Color(0xFF343734),
    background = Color(0xFF000000)
)

val LightColorScheme = lightColorScheme(
    primary = Color(0xFF3B3B3C),
    secondary = Color(0xFFD9534F),
    secondaryContainer = Color(0xFFE6E6E6),
    surface = Color(0xFFFFFFFF),
    surfaceVariant = Color(0xFFE6E6E6),
    background = Color(0xFFFFFFFF),
)

/**
 * Only stop differs from the light bus scheme. In each scheme it equals that scheme's Material
 * primary, for example 0xFF9B9A9A here.
 */
val DarkBusThemeColorScheme = BusColorScheme(
    transportTypeBus = Color(0xFFD24CAE),
    transportTypeTram = Color(0xFF3BAC2C),
    transportTypeTrolleybus = Color(0xFF3C4E9A),
    stop = Color(0xFF9B9A9A),
    stopWayPath = Color(0xAA3BAC2C),
    stopRoundWayPath = Color(0xAACF2525),
    mapPointPicker = Color(0xFF3BAC2C)
)

val LightBusThemeColorScheme = BusColorScheme(
    transportTypeBus = Color(0xFFD24CAE),
    transportTypeTram = Color(0xFF3BAC2C),
    transportTypeTrolleybus = Color(0xFF3C4E9A),
    stop = Color(0xFF3B3B3C),
    stopWayPath = Color(0xAA3BAC2C),
    stopRoundWayPath = Color(0xAACF2525),
    mapPointPicker = Color(0xFF3BAC2C)
)
