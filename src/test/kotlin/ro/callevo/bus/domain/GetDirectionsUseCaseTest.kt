/*
 * Runs the direction use cases against the fixed city data on the local server. It checks how
 * journeys through a waypoint are joined, how the metropolitan flag filters rides, when a
 * walk-only option is offered, and how a failed walk route is retried. It also checks two parsing
 * helpers. Endpoints are AtPoint values at fixed coordinates, and routes() reduces a leg list to
 * the short names of its transit legs.
 */
package ro.callevo.bus.domain

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.repository.WalkingDirectionsRepository
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.time.Clock

class GetDirectionsUseCaseTest {
    private val koin = TestEnvironment.koin
    private val piata = GeoPoint(46.7593, 23.5845)
    private val university = GeoPoint(46.7602, 23.5925)
    private val station = GeoPoint(46.7836, 23.587)
    private val village = GeoPoint(46.7195, 23.541)
    private fun at(point: GeoPoint) = DirectionEndpoint.AtPoint(point)
    private fun List<Leg>.routes() = filterIsInstance<Leg.Transit>().map { it.route.routeShortName }

    @Test
    fun aWaypointJoinsTheFastestJourneyOfEachSegmentInTime() = runBlocking {
        // A journey through one waypoint comes back as a single joined result. Its one boundary
        // index splits the legs into the two segments.
        val joined = koin.get<GetDirectionsUseCase>()(listOf(at(piata), at(university), at(station)), false, true, false).single()
        val boundary = joined.segmentLegBoundaries.single()
        // The legs on either side of the boundary are walks that meet exactly at the waypoint.
        assertEquals(university, (joined.legs[boundary - 1] as Leg.Walk).to)
        assertEquals(university, (joined.legs[boundary] as Leg.Walk).from)

        val getDirection = koin.get<GetDirectionUseCase>()
        // The first segment must equal one direct journey exactly. The second is matched only by
        // leg count and route names, because its times start later.
        val first = getDirection(at(piata), at(university)).single { it.legs == joined.legs.take(boundary) }
        val second = joined.legs.drop(boundary)
        assertTrue(getDirection(at(university), at(station)).any { it.legs.size == second.size && it.legs.routes() == second.routes() })
        // The second segment sets off when the first arrives (walk times count from a later "now").
        val walkBefore = second.takeWhile { it is Leg.Walk }.sumOf { (it as Leg.Walk).durationSeconds }
        // The set-off time is the first ride's departure, or the journey's arrival when the
        // segment is all walking, minus the walking before it. It must fall within 60 seconds of
        // the first segment's arrival.
        val setOff = (second.filterIsInstance<Leg.Transit>().firstOrNull()?.departureEtaSeconds ?: joined.arrivalEtaSeconds) - walkBefore
        assertEquals(first.arrivalEtaSeconds.toDouble(), setOff.toDouble(), 60.0)
    }

    @Test
    fun theMetropolitanFilterDropsMetropolitanRides() = runBlocking {
        val getDirections = koin.get<GetDirectionsUseCase>()
        // The third argument decides whether metropolitan rides are allowed. With true, some
        // journey uses M21; with false, none does.
        assertTrue(getDirections(listOf(at(piata), at(village)), false, true, false).any { "M21" in it.legs.routes() })
        assertTrue(getDirections(listOf(at(piata), at(village)), false, false, false).none { "M21" in it.legs.routes() })
    }

    @Test
    fun walkingAloneIsOfferedFirstOnlyWhenItArrivesBeforeTheFirstRide() = runBlocking {
        val getDirection = koin.get<GetDirectionUseCase>()
        val now = Clock.System.now().epochSeconds
        val result = getDirection(at(piata), at(university))
        val rides = result.filter { it.usesLiveData }
        val walk = koin.get<WalkingDirectionsRepository>().getWalkingRoute(piata, university)
        // Walking comes first when it would arrive before the earliest ride departs. For example,
        // now = 1000 with a 300 s walk arrives at 1300, which beats a 1400 departure.
        val walkFirst = now + walk.durationSeconds < rides.minOf { it.departureEtaSeconds }
        // usesLiveData separates the walk-only option (false) from the rides (true). The expected
        // list is either the rides alone or one false followed by them.
        assertEquals(if (walkFirst) listOf(false) + rides.map { true } else rides.map { true }, result.map { it.usesLiveData })
        // No stop within reach of the start: no ride, so walking alone is offered.
        val far = GeoPoint(46.724, 23.584)
        val walkAlone = getDirection(at(far), at(station)).single()
        assertEquals(false, walkAlone.usesLiveData)
        assertEquals(far to station, (walkAlone.legs.single() as Leg.Walk).let { it.from to it.to })
    }

    @Test
    fun aWalkThatFellBackToAStraightLineIsAskedForAgain() = runBlocking {
        val walking = koin.get<WalkingDirectionsRepository>()
        TestEnvironment.stopServer()
        // With the server down, the walk falls back to a straight line between the two endpoints.
        // The server is restarted in finally before the assertions run.
        val straight = try { walking.getWalkingRoute(piata, station) } finally { TestEnvironment.startServer() }
        assertEquals(listOf(piata, station), straight.points)
        // The straight-line result is not reused: the next call reaches the server again and gets
        // a three-point route.
        assertEquals(3, walking.getWalkingRoute(piata, station).points.size)
    }

    @Test
    fun aJsonNullIsNoText() {
        // asTextOrNull turns JsonNull into null and a number primitive into its text.
        assertEquals(null, JsonNull.asTextOrNull())
        assertEquals("24", JsonPrimitive(24).asTextOrNull())
    }

    @Test
    fun polylinesDecodeToAccumulatedSignedDeltas() {
        assertEquals(
            listOf(GeoPoint(38.5, -120.2), GeoPoint(40.7, -120.95), GeoPoint(43.252, -126.453)),
            decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@"),
        )
        // Empty input decodes to an empty list.
        assertEquals(emptyList(), decodePolyline(""))
    }
}
