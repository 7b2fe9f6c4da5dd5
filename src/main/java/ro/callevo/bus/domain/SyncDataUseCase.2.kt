package ro.callevo.bus.domain

import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging

/**
 * Logger for this file, named after the use case so its entries can be filtered by that name.
 */
private val logger: KLogger = KotlinLogging.logger("SyncDataUseCase")
