package ro.callevo.bus.domain

import ro.callevo.bus.data.api.RoutingJourneysResponseDTO

/**
 * Pairs a run of coordinates with a score, letting competing segments be compared.
 */
private data class ShapeSegment(
    val coordinates: List<RoutingJourneysResponseDTO.LatLng>,
    val score: Double,
)
