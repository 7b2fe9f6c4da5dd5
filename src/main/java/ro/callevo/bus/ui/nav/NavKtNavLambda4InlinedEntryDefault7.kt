package ro.callevo.bus.ui.nav

import androidx.navigation3.runtime.defaultContentKey

/** Default content key of a nav entry, derived from its key. */
object NavKtNavLambda4InlinedEntryDefault7 : Function1<Any, Any> {
    /**
     * The content key is derived from the nav key alone, so equal keys share content.
     */
    override fun invoke(it: Any): Any = defaultContentKey(it)
}
