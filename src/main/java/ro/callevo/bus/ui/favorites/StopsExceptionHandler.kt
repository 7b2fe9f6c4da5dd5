/*
 * Exception handler for stop polling, keyed as a CoroutineExceptionHandler, so it replaces any
 * other handler in its context. On an uncaught exception it logs the stack trace and marks every
 * stop item as not loading and failed, keeping names and vehicles.
 */
package ro.callevo.bus.ui.favorites

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update

private class StopsExceptionHandler(
    private val model: FavoritesViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logger.error(exception) { "Failed to load favorite stops: ${exception.message}" }
        model.favoritesUiState.update {
            it.copy(
                stops = it.stops.map { stop ->
                    stop.copy(
                        isLoading = false,
                        hasError = true
                    )
                }
            )
        }
    }
}
