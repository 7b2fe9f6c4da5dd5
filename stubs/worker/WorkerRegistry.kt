/*
 * Stand-in for the worker-kmp library (io.github.mobilebytelabs, not served here): the registry
 * that maps a worker id to the factory that builds the worker.
 */
package io.github.mobilebytelabs.worker.registry

import io.github.mobilebytelabs.worker.CoroutineWorker
import io.github.mobilebytelabs.worker.WorkerContext

class WorkerRegistry {
    private val factories = mutableMapOf<String, (WorkerContext) -> CoroutineWorker>()

    fun register(id: String, factory: (WorkerContext) -> CoroutineWorker) {
        factories[id] = factory
    }

    internal fun factory(id: String): (WorkerContext) -> CoroutineWorker =
        factories[id] ?: error("No worker registered as $id")
}

fun workerRegistry(block: WorkerRegistry.() -> Unit) = WorkerRegistry().apply(block)
