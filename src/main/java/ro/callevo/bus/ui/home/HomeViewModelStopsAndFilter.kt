/*
 * Function value that pairs a stop list with its search text.
 */
package ro.callevo.bus.ui.home

import ro.callevo.bus.domain.Stop

private val stopsAndFilter: suspend (List<Stop>, String) -> Pair<List<Stop>, String> = ::Pair
