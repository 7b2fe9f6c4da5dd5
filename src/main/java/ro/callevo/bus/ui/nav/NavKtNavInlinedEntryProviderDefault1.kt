package ro.callevo.bus.ui.nav

/** Fallback of the entry provider: fails for any key without a registered entry. */
object NavKtNavInlinedEntryProviderDefault1 : Function1<Any, Nothing> {
    /**
     * Any key without a registered entry ends up here and throws, so every screen key must be
     * registered.
     */
    override fun invoke(it: Any): Nothing = throw IllegalStateException("Unknown screen $it")
}
