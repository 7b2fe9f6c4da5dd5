/*
 * Pairs an itinerary with the list of points shown for it.
 */
package ro.callevo.bus.ui.itinerary

import ro.callevo.bus.domain.Itinerary

data class ItinerarySelection(
    val points: List<ItineraryPoint>,
    val itinerary: Itinerary,
)
