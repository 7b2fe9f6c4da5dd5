/*
 * Coroutine exception handler that moves the view model from loading to failed.
 */
package ro.callevo.bus.ui.direction

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CalculateDirectionsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: DirectionsViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The exception itself is not inspected, so every failure ends the same way. Unlike the other
     * two handlers, this one also sets hasCalculated, so the failed run counts as finished.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.isLoading.tryEmit(false)
        model.isError.tryEmit(true)
        model.hasCalculated.tryEmit(true)
    }
}
