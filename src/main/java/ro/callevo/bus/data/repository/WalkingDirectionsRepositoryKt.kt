@file:JvmName("WalkingDirectionsRepositoryKt")

package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging

/**
 * Shared by every file in this package; the name comes from the enclosing file.
 */
internal val logger: KLogger = KotlinLogging.logger {}
