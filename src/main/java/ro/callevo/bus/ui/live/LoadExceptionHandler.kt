/*
 * Coroutine exception handler bound to one view model: on a failure it logs the error, then clears
 * the loading flag and raises the error flag.
 */
package ro.callevo.bus.ui.live

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoadExceptionHandler(
   private val model: LiveViewModel
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
   override fun handleException(context: CoroutineContext, exception: Throwable) {
      with(model) {
         logger.error(exception, LoadErrorMessage(exception))
         // tryEmit is used because handleException cannot suspend.
         isLoading.tryEmit(false)
         isError.tryEmit(true)
      }
   }
}
