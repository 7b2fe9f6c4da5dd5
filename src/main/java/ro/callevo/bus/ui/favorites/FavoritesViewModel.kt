package ro.callevo.bus.ui.favorites

import io.github.oshai.kotlinlogging.KotlinLogging

/**
 * Shared by every file in this package, so all entries carry this logger name.
 */
internal val logger = KotlinLogging.logger("FavoritesViewModel")
