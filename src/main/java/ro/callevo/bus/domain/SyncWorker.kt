/*
 * Runs the sync use case in the background and maps its outcome to a work result: a normal return
 * is logged and reported as success, while a thrown error is logged with its cause and reported as
 * failure.
 */
package ro.callevo.bus.domain

import io.github.mobilebytelabs.worker.CoroutineWorker
import io.github.mobilebytelabs.worker.WorkResult
import io.github.mobilebytelabs.worker.WorkerContext
import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging

/**
 * One file-level logger with a fixed name, shared by all worker instances.
 */
private val logger: KLogger = KotlinLogging.logger("SyncWorker")

/**
 * Background worker that runs [SyncDataUseCase].
 */
internal class SyncWorker(
    context: WorkerContext,
    private val syncDataUseCase: SyncDataUseCase
) : CoroutineWorker(context) {

    override suspend fun doWork(): WorkResult {
        logger.info { "SyncWorker started" }

        // Errors from the use case become a failure result instead of propagating out of doWork.
        return runCatching {
            syncDataUseCase()
        }.fold(
            onSuccess = {
                logger.info { "SyncWorker completed successfully" }
                WorkResult.success()
            },
            onFailure = { error ->
                logger.error(error) { "SyncWorker failed: ${error.message}" }
                WorkResult.failure(error.message ?: "")
            }
        )
    }
}
