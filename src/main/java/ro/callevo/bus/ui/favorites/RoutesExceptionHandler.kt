/*
 * Exception handler for route polling. It is registered under the CoroutineExceptionHandler key,
 * so adding it to a context replaces any other handler there. On an uncaught exception it logs the
 * stack trace and marks every route item as not loading and failed, keeping each route's text
 * fields.
 */
package ro.callevo.bus.ui.favorites

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update

private class RoutesExceptionHandler(
    private val model: FavoritesViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logger.error(exception) { "Failed to load favorite routes: ${exception.message}" }
        model.favoritesUiState.update {
            it.copy(
                routes = it.routes.map { route ->
                    route.copy(
                        isLoading = false,
                        hasError = true
                    )
                }
            )
        }
    }
}
