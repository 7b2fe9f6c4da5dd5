package ro.callevo.bus.ui.direction

import ro.callevo.bus.domain.DirectionEndpoint

/**
 * UI state for one waypoint row in the directions screen: the chosen
 * [DirectionEndpoint] (null when none is set), the label shown for it,
 * the text currently typed in the address search field, and its error message (empty when none).
 */
data class DirectionsPointUiState(
    val endpoint: DirectionEndpoint? = null,
    val displayLabel: String = "",
    val searchQuery: String = "",
    val errorMessage: String = "",
)
