/*
 * Stand-in for the worker-koin library (io.github.mobilebytelabs, not served here): the Koin module
 * that provides the WorkManager, and the host the generated installer initializes.
 */
package io.github.mobilebytelabs.worker.koin

import io.github.mobilebytelabs.worker.WorkManager
import io.github.mobilebytelabs.worker.config.WorkerConfig
import io.github.mobilebytelabs.worker.registry.WorkerRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

/** The Koin module providing the one [WorkManager], built by [factory] over [registry]. */
fun workKoinModulePrivateApi(
    config: WorkerConfig,
    registry: WorkerRegistry,
    factory: (WorkerConfig, WorkerRegistry) -> WorkManager,
): Module = module {
    single<WorkManager> { factory(config, registry) }
}

class WorkerKmpHostConfig

object WorkerKmpHost {
    /** The desktop host has nothing to set up: work runs on the WorkManager's own coroutines. */
    fun initialize(config: WorkerKmpHostConfig) {}
}
