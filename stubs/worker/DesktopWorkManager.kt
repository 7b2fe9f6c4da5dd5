/*
 * Stand-in for the worker-desktop library (io.github.mobilebytelabs, not served here): a work
 * manager that runs each enqueued worker on a coroutine now and then every repeat interval, while
 * the program runs. Constraints are not enforced on the desktop.
 */
package io.github.mobilebytelabs.worker.desktop

import io.github.mobilebytelabs.worker.ExistingPeriodicWorkPolicy
import io.github.mobilebytelabs.worker.PeriodicWorkRequest
import io.github.mobilebytelabs.worker.WorkManager
import io.github.mobilebytelabs.worker.WorkerContext
import io.github.mobilebytelabs.worker.config.WorkerConfig
import io.github.mobilebytelabs.worker.registry.WorkerRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun desktopWorkManagerFactory(): (WorkerConfig, WorkerRegistry) -> WorkManager =
    { _, registry -> DesktopWorkManager(registry) }

private class DesktopWorkManager(private val registry: WorkerRegistry) : WorkManager {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val enqueued = mutableMapOf<String, Job>()

    @Synchronized
    override fun enqueueUniquePeriodicWork(
        uniqueWorkName: String,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        request: PeriodicWorkRequest,
    ) {
        // KEEP: work still scheduled under this name stays as it is.
        if (enqueued[uniqueWorkName]?.isActive == true) return
        val factory = registry.factory(request.workerName)
        enqueued[uniqueWorkName] = scope.launch {
            while (true) {
                // A new worker for every run; a run that throws counts as failed, the schedule goes on.
                runCatching { factory(WorkerContext()).doWork() }
                delay(request.repeatInterval)
            }
        }
    }
}
