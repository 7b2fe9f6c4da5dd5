package ro.callevo.bus.domain

/**
 * Journeys through 2-4 points: one [GetDirectionUseCase] search per consecutive pair. With two
 * points its itineraries are returned as they are. With waypoints the fastest itinerary of each
 * segment is joined into one: each later segment is shifted in time to start when the previous one
 * arrives, so times add up, and segmentLegBoundaries holds, per waypoint, the index of the first
 * leg after it. No itinerary for a segment means no result.
 */
class GetDirectionsUseCase(
    private val getDirectionUseCase: GetDirectionUseCase,
) {
    suspend operator fun invoke(
        points: List<DirectionEndpoint>,
        isSchoolRouteIncluded: Boolean,
        isMetropolitanRouteIncluded: Boolean,
        isNightRouteIncluded: Boolean,
    ): List<Itinerary> {
        val segments = points.zipWithNext { from, to ->
            getDirectionUseCase(
                from = from,
                to = to,
                includeSchoolRoutes = isSchoolRouteIncluded,
                includeMetropolitanRoutes = isMetropolitanRouteIncluded,
                includeNightRoutes = isNightRouteIncluded,
            )
        }
        if (segments.size == 1) return segments.single()
        if (segments.isEmpty() || segments.any { it.isEmpty() }) return emptyList()

        val best = segments.map { itineraries -> itineraries.minBy { it.arrivalEtaSeconds - it.startEtaSeconds() } }
        val legs = mutableListOf<Leg>()
        val boundaries = mutableListOf<Int>()
        var arrival = best.first().startEtaSeconds()
        best.forEachIndexed { index, itinerary ->
            if (index > 0) boundaries += legs.size
            val shift = arrival - itinerary.startEtaSeconds()
            legs += itinerary.legs.map { leg ->
                if (leg is Leg.Transit) {
                    leg.copy(departureEtaSeconds = leg.departureEtaSeconds + shift, arrivalEtaSeconds = leg.arrivalEtaSeconds + shift)
                } else {
                    leg
                }
            }
            arrival = itinerary.arrivalEtaSeconds + shift
        }
        return listOf(
            Itinerary(
                legs = legs,
                departureEtaSeconds = best.first().departureEtaSeconds,
                arrivalEtaSeconds = arrival,
                transferCount = best.sumOf { it.transferCount },
                totalWalkingMeters = best.sumOf { it.totalWalkingMeters },
                usesLiveData = best.any { it.usesLiveData },
                segmentLegBoundaries = boundaries,
            ),
        )
    }

    /**
     * When the traveller sets off: the first ride's departure less the walks before it; a walk-only
     * itinerary starts at its departure.
     */
    private fun Itinerary.startEtaSeconds(): Int {
        val firstTransit = legs.indexOfFirst { it is Leg.Transit }
        if (firstTransit < 0) return departureEtaSeconds
        return (legs[firstTransit] as Leg.Transit).departureEtaSeconds -
            legs.take(firstTransit).sumOf { (it as Leg.Walk).durationSeconds }
    }
}
