/*
 * Package-wide logger that LoadExceptionHandler uses to report failed route loads.
 */
package ro.callevo.bus.ui.route

import io.github.oshai.kotlinlogging.KotlinLogging

internal val logger = KotlinLogging.logger("RouteViewModel")
