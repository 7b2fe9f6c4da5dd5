package ro.callevo.bus.ui.itinerary

import androidx.compose.ui.graphics.Color

/**
 * Eight colors, so index 9 gives 9 % 8 = 1 (red). The index must be non-negative, because % keeps
 * the sign.
 */
private val TRANSIT_LEG_COLORS = listOf(
    Color(0xFF1A73E8), // Blue
    Color(0xFFEA4335), // Red
    Color(0xFF34A853), // Green
    Color(0xFFF9AB00), // Amber
    Color(0xFF9C27B0), // Purple
    Color(0xFF00ACC1), // Cyan
    Color(0xFFFF7043), // Deep orange
    Color(0xFF5C6BC0), // Indigo
)

/** Stable color per transit-leg index, cycling through the palette. */
internal fun transitLegColor(transitLegIndex: Int): Color =
    TRANSIT_LEG_COLORS[transitLegIndex % TRANSIT_LEG_COLORS.size]
