/*
 * Builds a worker registry with a single entry that creates SyncWorker, pulling SyncDataUseCase
 * from Koin's root scope each time a worker is made. It then loads a Koin module that combines a
 * default WorkerConfig, that registry and the desktop work manager factory. Last, it starts
 * WorkerKmpHost with a config taken from Koin. The module load comes before the host config lookup
 * and before the host starts.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package ro.callevo.bus.ui.sync.generated

import io.github.mobilebytelabs.worker.WorkerContext
import io.github.mobilebytelabs.worker.config.WorkerConfig
import io.github.mobilebytelabs.worker.desktop.desktopWorkManagerFactory
import io.github.mobilebytelabs.worker.koin.WorkerKmpHost
import io.github.mobilebytelabs.worker.koin.WorkerKmpHostConfig
import io.github.mobilebytelabs.worker.koin.workKoinModulePrivateApi
import io.github.mobilebytelabs.worker.registry.workerRegistry
import org.koin.core.context.loadKoinModules
import org.koin.mp.KoinPlatform
import org.koin.mp.KoinPlatformTools
import ro.callevo.bus.domain.SyncDataUseCase
import ro.callevo.bus.domain.SyncWorker

public fun installWorkerKmpDesktop() {
    val factory = desktopWorkManagerFactory()
    val registry = workerRegistry {
        
        // The use case is looked up when a worker is created, not at install, so it only needs to
        // be bound in Koin by then.
        val syncWorkerFactory: (WorkerContext) -> SyncWorker = { ctx ->
            // Handle worker with UseCase injection
            val useCase = KoinPlatform.getKoin().scopeRegistry.rootScope.get<SyncDataUseCase>()
            SyncWorker(ctx, useCase)
        }
        val id = SyncWorker::class.simpleName
            ?: error("Worker class must have simpleName")
        register(id, syncWorkerFactory)
        
    }
    loadKoinModules(workKoinModulePrivateApi(WorkerConfig(), registry, factory))
    // If there is no Koin context, or no WorkerKmpHostConfig is bound, the default config is used.
    val host = KoinPlatformTools.defaultContext().getOrNull()
        ?.getOrNull<WorkerKmpHostConfig>()
        ?: WorkerKmpHostConfig()
    WorkerKmpHost.initialize(host)
}
