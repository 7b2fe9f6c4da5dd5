/*
 * Holds one planned journey as legs, with timing, transfer, walking and live-data totals.
 */
package ro.callevo.bus.domain

data class Itinerary(
    val legs: List<Leg>,
    val departureEtaSeconds: Int,
    val arrivalEtaSeconds: Int,
    val transferCount: Int,
    val totalWalkingMeters: Int,
    val usesLiveData: Boolean,
    val segmentLegBoundaries: List<Int> = emptyList(),
)
