/*
 * Stand-in for the worker-kmp library (io.github.mobilebytelabs, not served here): the work types
 * that SyncViewModel and SyncWorker use. Only the members the app calls.
 */
package io.github.mobilebytelabs.worker

import kotlin.time.Duration

/** What a worker gets when it is built; the desktop hands it nothing more. */
class WorkerContext

/** A unit of background work; [doWork] runs on a coroutine. */
abstract class CoroutineWorker(context: WorkerContext) {
    abstract suspend fun doWork(): WorkResult
}

sealed class WorkResult {
    data object Success : WorkResult()
    data class Failure(val message: String) : WorkResult()

    companion object {
        fun success(): WorkResult = Success
        fun failure(message: String): WorkResult = Failure(message)
    }
}

enum class NetworkType { CONNECTED }

/** Conditions a request asks for; the desktop records them and does not enforce them. */
class Constraints(block: Constraints.() -> Unit = {}) {
    var requiredNetworkType: NetworkType? = null
    var requiresBatteryNotLow: Boolean = false

    init {
        block()
    }
}

/** KEEP: a name already enqueued is left alone (its schedule is not restarted). */
enum class ExistingPeriodicWorkPolicy { KEEP }

/** Work that runs the worker registered as [workerName] now and then every [repeatInterval]. */
class PeriodicWorkRequest(
    val workerName: String,
    val repeatInterval: Duration,
    val constraints: Constraints,
    val tags: Set<String>,
) {
    class Builder(private val workerName: String, private val repeatInterval: Duration) {
        private var constraints = Constraints()
        private val tags = mutableSetOf<String>()

        fun setConstraints(constraints: Constraints) = apply { this.constraints = constraints }
        fun addTag(tag: String) = apply { tags += tag }
        fun build() = PeriodicWorkRequest(workerName, repeatInterval, constraints, tags.toSet())
    }
}

/** A request for worker [W], which is looked up in the registry by its class's simple name. */
inline fun <reified W : CoroutineWorker> PeriodicWorkRequestBuilder(repeatInterval: Duration) =
    PeriodicWorkRequest.Builder(W::class.simpleName ?: error("Worker class must have simpleName"), repeatInterval)

interface WorkManager {
    fun enqueueUniquePeriodicWork(
        uniqueWorkName: String,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        request: PeriodicWorkRequest,
    )
}
