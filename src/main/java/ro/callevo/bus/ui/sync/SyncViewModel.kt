/*
 * Schedules a background sync job: startSync launches a coroutine in the view model's scope that
 * enqueues a periodic SyncWorker request under one fixed unique name. With the KEEP policy,
 * repeated calls leave an already scheduled request in place instead of replacing it.
 */
package ro.callevo.bus.ui.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.mobilebytelabs.worker.Constraints
import io.github.mobilebytelabs.worker.ExistingPeriodicWorkPolicy
import io.github.mobilebytelabs.worker.NetworkType
import io.github.mobilebytelabs.worker.PeriodicWorkRequestBuilder
import io.github.mobilebytelabs.worker.WorkManager
import io.github.oshai.kotlinlogging.KotlinLogging
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.koin.core.annotation.Provided
import ro.callevo.bus.domain.SyncWorker

/**
 * KEEP matches existing work by this unique name, so changing it would schedule a second job next
 * to any existing one.
 */
private const val WORK_NAME = "SyncWorker"
private const val WORK_TAG = "sync"
private val logger = KotlinLogging.logger("SyncViewModel")

class SyncViewModel(
    @Provided private val workManager: WorkManager // Injected automatically by Koin
) : ViewModel() {

    fun startSync() {
        logger.info { "Enqueuing periodic sync worker (every 12 hours)" }

        viewModelScope.launch {
            // Enqueue the work request
            workManager.enqueueUniquePeriodicWork(
                uniqueWorkName = WORK_NAME,
                existingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP,
                request = PeriodicWorkRequestBuilder<SyncWorker>(12.toDuration(DurationUnit.HOURS))
                    .apply {
                        // Each run waits until a network is connected and the battery is not low.
                        setConstraints(Constraints {
                            requiredNetworkType = NetworkType.CONNECTED
                            requiresBatteryNotLow = true
                        })
                        addTag(WORK_TAG)
                    }
                    .build(),
            )
            logger.debug { "Periodic sync worker enqueued successfully" }
        }
    }
}
