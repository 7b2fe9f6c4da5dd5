/*
 * Module-visible logger named LiveViewModel, shared by classes in this package.
 */
package ro.callevo.bus.ui.live

import io.github.oshai.kotlinlogging.KotlinLogging

internal val logger = KotlinLogging.logger("LiveViewModel")
