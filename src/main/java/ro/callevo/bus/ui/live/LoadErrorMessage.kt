/*
 * Lazily builds the load-failure text; a null message prints as null.
 */
package ro.callevo.bus.ui.live

internal class LoadErrorMessage(
   private val e: Throwable
) : () -> String {
   override fun invoke() = "Failed to load live routes: ${e.message}"
}
