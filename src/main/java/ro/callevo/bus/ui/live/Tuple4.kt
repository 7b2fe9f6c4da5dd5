package ro.callevo.bus.ui.live

/**
 * Four values carried as one, for combining more flows than the typed combine overloads take.
 */
data class Tuple4<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
