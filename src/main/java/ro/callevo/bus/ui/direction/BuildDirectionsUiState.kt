/*
 * Merges the point and itinerary pair with the status and filter triples into one stream of
 * DirectionsUiState.
 */
package ro.callevo.bus.ui.direction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ro.callevo.bus.domain.Itinerary

/**
 * Nothing is emitted until all three flows have a value. After that, a change in any one rebuilds
 * the whole state from the latest values. Triple slots are mapped by position only.
 */
private fun Flow<Pair<List<DirectionsPointUiState>, List<Itinerary>>>.buildDirectionsUiState(
    status: Flow<Triple<Boolean, Boolean, Boolean>>,
    filter: Flow<Triple<Boolean, Boolean, Boolean>>
) = combine(this, status, filter) { (points, itineraries), (loading, error, calculated), (isSchool, isMetropolitan, isNight) ->
    DirectionsUiState(
        points = points,
        itineraries = itineraries,
        isLoading = loading,
        isError = error,
        hasCalculated = calculated,
        isSchoolIncluded = isSchool,
        isMetropolitanIncluded = isMetropolitan,
        isNightIncluded = isNight
    )
}
