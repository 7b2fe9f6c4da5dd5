/*
 * Holds the immutable directions-screen state: the points, the itineraries, the status flags and
 * three route filters.
 */
package ro.callevo.bus.ui.direction

import ro.callevo.bus.domain.Itinerary

data class DirectionsUiState(
    val points: List<DirectionsPointUiState> = listOf(
        DirectionsPointUiState(),
        DirectionsPointUiState()
    ),
    val itineraries: List<Itinerary> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val hasCalculated: Boolean = false,
    val isSchoolIncluded: Boolean = false,
    val isMetropolitanIncluded: Boolean = true,
    val isNightIncluded: Boolean = false,
) {
    /**
     * Points start at two, so two more can be added before the limit of four.
     */
    val canAddWaypoint: Boolean
        get() = points.size < 4
    /**
     * A point with a null endpoint makes this false.
     */
    val canCalculate: Boolean
        get() = points.all { it.endpoint != null }
}
