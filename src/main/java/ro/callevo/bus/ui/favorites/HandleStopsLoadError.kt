/*
 * Logs a stop stream failure with its stack trace, then sets the screen-wide error flags.
 */
package ro.callevo.bus.ui.favorites

private fun FavoritesViewModel.handleStopsLoadError(e: Throwable) {
    logger.error(e) { "Error collecting favorite stops: ${e.message}" }
    favoritesExceptionHandler()
}
