/*
 * Pairs the latest points list with the latest itineraries. It emits once both have a value, then
 * again on every change.
 */
package ro.callevo.bus.ui.direction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ro.callevo.bus.domain.Itinerary

private fun Flow<List<DirectionsPointUiState>>.combinePointsAndItineraries(itineraries: Flow<List<Itinerary>>) =
    combine(this, itineraries) { points, itineraries -> points to itineraries }
