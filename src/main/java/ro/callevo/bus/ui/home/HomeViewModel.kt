package ro.callevo.bus.ui.home

import io.github.oshai.kotlinlogging.KotlinLogging

/**
 * Logger named "HomeViewModel", shared by every top-level function in this file.
 */
private val logger = KotlinLogging.logger("HomeViewModel")
