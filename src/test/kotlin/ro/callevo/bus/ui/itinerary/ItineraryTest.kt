/*
 * Checks the Itinerary screen's timeline against journeys found on the Directions screen. select
 * drives DirectionsViewModel with the given points, picks the first itinerary that has a ride, and
 * reads the resulting selection from ItineraryViewModel, so a choice made on one view model must
 * reach the other. Timeline renders ItineraryTimeline into an off-screen ImageComposeScene, reads
 * texts and click actions from its semantics tree, and records route and stop clicks in opened.
 * The tests compare those texts with the itinerary's legs, stops and clock times.
 */
package ro.callevo.bus.ui.itinerary

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.repository.GeocodingResult
import ro.callevo.bus.domain.GeoPoint
import ro.callevo.bus.domain.Itinerary
import ro.callevo.bus.domain.Leg
import ro.callevo.bus.domain.toGeoPoint
import ro.callevo.bus.ui.direction.DirectionsViewModel
import ro.callevo.bus.ui.theme.BusTheme
import ro.callevo.bus.ui.util.toClockTimeLabel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ItineraryTest {
    /**
     * Kept in a companion so that the lazy ride is searched once for the class rather than once
     * for each test instance.
     */
    companion object {
        private val koin = TestEnvironment.koin
        private val station = GeocodingResult("Bulevardul Garii 3, Valea Noua", GeoPoint(46.7836, 23.587))
        private val university = GeocodingResult("Universitatea Noua, Valea Noua", GeoPoint(46.7602, 23.5925))
        private val hospital = GeocodingResult("Spitalul Judetean, Valea Noua", GeoPoint(46.745, 23.5825))

        /** Journeys through [points] found on Directions; the first with a ride is picked, as its card does. */
        private fun select(vararg points: GeocodingResult): ItinerarySelection = runBlocking {
            val directions = koin.get<DirectionsViewModel>()
            val collector = launch { directions.directionsUiState.collect {} }
            try {
                // Waypoints are added before any address is selected, so point i lands at index i
                // of the journey; two points add none.
                repeat(points.size - 2) { directions.addWaypoint() }
                points.forEachIndexed { index, point -> directions.selectAddress(index, point) }
                val found = withTimeout(60_000) {
                    directions.directionsUiState.first { it.points.size == points.size && !it.isLoading && it.itineraries.isNotEmpty() }
                }.itineraries
                // indexOfFirst gives -1 when no itinerary has a ride, and found[index] then
                // throws, which ends the setup.
                val index = found.indexOfFirst { itinerary -> itinerary.legs.any { it is Leg.Transit } }
                directions.selectItinerary(index)
                // The safe call passes over a null selection, so !! is reached only when the
                // selection holds exactly the picked itinerary.
                val selection = koin.get<ItineraryViewModel>().selection.first { it?.itinerary == found[index] }!!
                // Each point must keep both its label and its coordinates when it passes from
                // Directions to the selection; an endpoint of null fails the comparison.
                assertEquals(points.map { it.label to it.point }, selection.points.map { it.displayLabel to it.endpoint?.toGeoPoint() })
                selection
            } finally {
                collector.cancel()
            }
        }

        /**
         * The two-point search runs the first time a test uses ride, and its result is then reused
         * by the other tests.
         */
        private val ride by lazy { select(station, hospital) }
    }

    /** The Itinerary screen's timeline, drawn off screen; taps go through its semantics. */
    private class Timeline(selection: ItinerarySelection) : AutoCloseable {
        val opened = mutableListOf<String>()
        private val scene = ImageComposeScene(800, 4000) {
            BusTheme {
                // The callbacks only record "route <id>" or "stop <id>" in opened, so a test can
                // check which targets were opened and in what order.
                ItineraryTimeline(selection.points, selection.itinerary, onRouteClick = { opened += "route $it" }, onStopClick = { opened += "stop $it" })
            }
        }

        private fun nodes(): List<SemanticsNode> {
            // The scene is rendered before every read, so the semantics include taps and
            // recompositions made since the last read.
            scene.render()
            // Lists a node and then its descendants, depth first, so the texts come back in tree
            // order.
            fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
            return scene.semanticsOwners.flatMap { it.rootSemanticsNode.all() }
        }

        /**
         * A node without a Text property gives an empty list.
         */
        private val SemanticsNode.texts get() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

        fun texts() = nodes().flatMap { it.texts }

        /**
         * The pattern must match the whole text, such as 9:05, 17:30 or 9:05 AM, so both 24-hour
         * and 12-hour labels count.
         */
        fun timeLabels() = texts().filter { Regex("\\d{1,2}:\\d{2}( [AP]M)?").matches(it) }

        fun tap(text: (String) -> Boolean) =
            nodes().first { node -> SemanticsActions.OnClick in node.config && node.texts.any(text) }.config[SemanticsActions.OnClick].action!!()

        override fun close() = scene.close()
    }

    /** True when each check matches a later text than the one before it. */
    private fun List<String>.inOrder(checks: List<(String) -> Boolean>): Boolean {
        var next = 0
        // Walks the list once and moves to the next check whenever the current text matches, so
        // other texts may come in between. For example, [a, x, b] meets the checks [a, b], as next
        // goes from 0 to 1 at a and from 1 to 2 at b.
        forEach { if (next < checks.size && checks[next](it)) next++ }
        return next == checks.size
    }

    @Test
    fun aJourneyWithAWaypointShowsItsLegsInOrderAndARideExpandsToItsStops() {
        val selection = select(station, university, hospital)
        val itinerary = selection.itinerary
        // Exactly one boundary is required, since the journey has one waypoint; the boundary is
        // the index of the first leg after the waypoint.
        val boundary = itinerary.segmentLegBoundaries.single()
        // The expected order is the start label, then for each leg either its walking distance in
        // metres or its boarding stop followed by its route, with the waypoint's label just before
        // the boundary leg, and finally the end label.
        val checks = listOf<(String) -> Boolean>({ it == station.label }) + itinerary.legs.flatMapIndexed { index, leg ->
            listOfNotNull<(String) -> Boolean>({ it: String -> it == university.label }.takeIf { index == boundary }) + when (leg) {
                is Leg.Walk -> listOf { it: String -> it.contains("${leg.distanceMeters} m") }
                is Leg.Transit -> listOf({ it: String -> it == leg.boardStop.stopName }, { it: String -> it == leg.route.routeShortName })
            }
        } + { it: String -> it == hospital.label }
        Timeline(selection).use { timeline ->
            assertTrue(timeline.texts().inOrder(checks), "${timeline.texts()}")
            val stops = itinerary.legs.filterIsInstance<Leg.Transit>().first { it.intermediateStops.isNotEmpty() }.intermediateStops
            // The intermediate stops of the first ride that has any must stay hidden until a ride
            // row is tapped; first throws if no ride has such stops.
            assertTrue(stops.none { it.stopName in timeline.texts() })
            timeline.tap { it.startsWith("Ride ") }
            assertTrue(timeline.texts().inOrder(stops.map { stop -> { it: String -> it == stop.stopName } }), "${timeline.texts()}")
        }
    }

    @Test
    fun aRouteOrAStopOnTheTimelineOpensIt() {
        val leg = ride.itinerary.legs.filterIsInstance<Leg.Transit>().first()
        Timeline(ride).use { timeline ->
            timeline.tap { it == leg.route.routeShortName }
            timeline.tap { it == leg.boardStop.stopName }
            timeline.tap { it.startsWith("Ride ") }
            timeline.tap { it == leg.intermediateStops.first().stopName }
            // Tapping the ride row only expands it and records nothing, so the four taps yield
            // three ids, in the order they were tapped.
            val ids = listOf("route ${leg.route.routeId}", "stop ${leg.boardStop.stopId}", "stop ${leg.intermediateStops.first().stopId}")
            assertEquals(ids, timeline.opened)
        }
    }

    @Test
    fun theTimelineRunsFromWhenTheWalkStartsToTheArrival() {
        val itinerary = ride.itinerary
        val firstRide = itinerary.legs.indexOfFirst { it is Leg.Transit }
        // The timeline starts at the first ride's departure minus the walks before it. For
        // example, a departure at 36000 s after walks of 120 s and 300 s gives 35580 s. The cast
        // requires every leg before the first ride to be a walk.
        val start = (itinerary.legs[firstRide] as Leg.Transit).departureEtaSeconds -
            itinerary.legs.take(firstRide).sumOf { (it as Leg.Walk).durationSeconds }
        val rideLabels = Timeline(ride).use { it.timeLabels() }
        // Only the first and last clock labels are compared; the labels between them are not
        // checked.
        assertEquals(listOf(start, itinerary.arrivalEtaSeconds).map { it.toClockTimeLabel() }, listOf(rideLabels.first(), rideLabels.last()))

        // A walk-only journey, as Directions offers it: it leaves now and arrives after the walk.
        val walk = itinerary.legs.first() as Leg.Walk
        val leaves = itinerary.departureEtaSeconds
        // The ride's first leg is taken as a walk, with the ride's departure as its start and that
        // plus the walk's duration as its arrival.
        val walkOnly = Itinerary(listOf(walk), leaves, leaves + walk.durationSeconds, 0, walk.distanceMeters, false)
        val walkLabels = Timeline(ride.copy(itinerary = walkOnly)).use { it.timeLabels() }
        // Unlike the ride check above, the walk-only timeline must show exactly these two clock
        // labels.
        assertEquals(listOf(leaves, leaves + walk.durationSeconds).map { it.toClockTimeLabel() }, walkLabels)
    }
}
