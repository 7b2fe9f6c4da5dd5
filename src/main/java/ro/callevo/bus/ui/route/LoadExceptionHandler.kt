package ro.callevo.bus.ui.route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Handles uncaught failures while loading route data: logs the error and
 * emits `isLoading=false` and `isError=true` on the view model's state flows.
 */
internal class LoadExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: RouteViewModel,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Only reached for failures no caller caught; the load has already ended, so both flags are
     * reset here.
     */
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        logger.error(exception) {
            "Failed to load route data for routeId=${model.routeId}: ${exception.message}"
        }
        // tryEmit never suspends and so is callable from this non-suspending handler; it returns
        // false if the flow cannot take the value.
        model.isLoading.tryEmit(false)
        model.isError.tryEmit(true)
    }
}
