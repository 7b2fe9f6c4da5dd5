/*
 * Packs the loading and error flags into one Pair, loading first.
 */
package ro.callevo.bus.ui.live

internal class LiveUiStateFlags: suspend (Boolean, Boolean) -> Pair<Boolean, Boolean> {
   override suspend fun invoke(isLoading: Boolean, isError: Boolean) = Pair(isLoading, isError)
}
