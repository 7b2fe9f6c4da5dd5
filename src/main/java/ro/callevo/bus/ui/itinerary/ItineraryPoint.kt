package ro.callevo.bus.ui.itinerary

import ro.callevo.bus.domain.DirectionEndpoint

/** A labeled itinerary point with an optional [endpoint]. */
data class ItineraryPoint(
    val endpoint: DirectionEndpoint?,
    val displayLabel: String,
)
