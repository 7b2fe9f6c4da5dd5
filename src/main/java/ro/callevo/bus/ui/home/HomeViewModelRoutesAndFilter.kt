/*
 * Function value that pairs a route list with its selected tab.
 */
package ro.callevo.bus.ui.home

import ro.callevo.bus.domain.Route

private val routesAndFilter: suspend (List<Route>, HomeUiState.Tab) -> Pair<List<Route>, HomeUiState.Tab> = ::Pair
