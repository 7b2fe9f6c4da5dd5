/*
 * Coroutine exception handler that clears the loading flag and sets the error flag on any failure.
 * It does not set hasCalculated.
 */
package ro.callevo.bus.ui.direction

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class UseMyLocationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: DirectionsViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.isLoading.tryEmit(false)
        model.isError.tryEmit(true)
    }
}
