/*
 * Bundles the loading and error flags, in that order, into one pair.
 */
package ro.callevo.bus.ui.route

internal fun toFlagsPair(
    isLoading: Boolean,
    isError: Boolean,
): Pair<Boolean, Boolean> = Pair(isLoading, isError)
