/*
 * Drives DirectionsViewModel through the shared test environment and checks its state in three
 * ways: editing the list of journey points and toggling the three route filters, getting
 * itineraries for two points and then for three, and labelling points picked on the map with the
 * server up and down. Each test runs inside withDirections, which keeps directionsUiState
 * collected while the test runs. The tests wait on first with a predicate rather than reading one
 * value, because the state reaches its final form over several emissions. The test that stops the
 * server starts it again and deletes the recent addresses it stored in its finally block, so later
 * tests find the server up.
 */
package ro.callevo.bus.ui.direction

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.datastore.RecentAddressRepository
import ro.callevo.bus.data.repository.GeocodingResult
import ro.callevo.bus.domain.GeoPoint
import ro.callevo.bus.domain.Leg
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class DirectionsViewModelTest {
    private val koin = TestEnvironment.koin
    /**
     * These fixed geocoding results serve as the selected addresses, and their labels are what
     * each point's displayLabel is compared against.
     */
    private val piata = GeocodingResult("Piata Centrala 1, Valea Noua", GeoPoint(46.7593, 23.5845))
    private val university = GeocodingResult("Universitatea Noua, Valea Noua", GeoPoint(46.7602, 23.5925))
    private val station = GeocodingResult("Bulevardul Garii 3, Valea Noua", GeoPoint(46.7836, 23.587))

    /** As DirectionsRoute gets and collects it. */
    private fun withDirections(block: suspend (DirectionsViewModel) -> Unit) = runBlocking {
        val viewModel = koin.get<DirectionsViewModel>()
        // The collector keeps directionsUiState subscribed for the whole block, as the screen
        // does. It is cancelled in finally because a collect that never ends would keep
        // runBlocking from returning.
        val collector = launch { viewModel.directionsUiState.collect {} }
        try {
            // A predicate that is never met ends in a timeout failure instead of a hung test.
            withTimeout(60_000) { block(viewModel) }
        } finally {
            collector.cancel()
        }
    }

    /**
     * Suspends until the display labels equal expected exactly, in order and in count, and returns
     * that state; an empty string stands for a point with no address yet.
     */
    private suspend fun DirectionsViewModel.labels(vararg expected: String) =
        directionsUiState.first { state -> state.points.map { it.displayLabel } == expected.toList() }

    @Test
    fun pointsAreAddedRemovedReorderedAndFiltersToggle() = withDirections { viewModel ->
        viewModel.selectAddress(0, piata)
        viewModel.selectAddress(1, station)
        // After three addWaypoint calls the expected list still holds only four points, with the
        // blank ones placed before the last point.
        repeat(3) { viewModel.addWaypoint() }
        viewModel.labels(piata.label, "", "", station.label)
        viewModel.removeWaypoint(3)
        viewModel.removeWaypoint(1)
        viewModel.labels(piata.label, "", station.label)
        // The new list takes old[order[i]] at position i. From [piata, "", station] the order 2,
        // 0, 1 gives [station, piata, ""].
        viewModel.reorderWaypoints(listOf(2, 0, 1))
        viewModel.labels(station.label, piata.label, "")

        // This state is taken before the toggles, so the wait below needs all three flags to have
        // flipped; while only one or two toggles have been applied, the predicate stays false.
        val before = viewModel.directionsUiState.first()
        viewModel.toggleSchoolFilter()
        viewModel.toggleMetropolitanFilter()
        viewModel.toggleNightFilter()
        viewModel.directionsUiState.first {
            it.isSchoolIncluded != before.isSchoolIncluded && it.isMetropolitanIncluded != before.isMetropolitanIncluded &&
                it.isNightIncluded != before.isNightIncluded
        }
    }

    @Test
    fun twoAddressesGiveItinerariesAndAWaypointChangesThem() = withDirections { viewModel ->
        viewModel.selectAddress(0, piata)
        viewModel.selectAddress(1, station)
        // Waiting for not loading and a non-empty list skips the initial state and the states in
        // flight; at least one itinerary must ride a vehicle, not only walk.
        val direct = viewModel.directionsUiState.first { !it.isLoading && it.itineraries.isNotEmpty() }.itineraries
        assertTrue(direct.any { itinerary -> itinerary.legs.any { it is Leg.Transit } })

        viewModel.addWaypoint()
        // The new blank point sits at index 1, before the station, so this puts the university
        // between piata and station, as the wait below expects.
        viewModel.selectAddress(1, university)
        // The state combines its flows apart, so the new points may show for a moment beside the old itineraries.
        val via = viewModel.directionsUiState.first {
            it.points.map { p -> p.displayLabel } == listOf(piata.label, university.label, station.label) &&
                !it.isLoading && it.itineraries.isNotEmpty() && it.itineraries != direct
        }.itineraries
        // single requires exactly one itinerary, and the one waypoint gives it exactly one
        // boundary between the legs before the waypoint and the legs after it.
        assertEquals(1, via.single().segmentLegBoundaries.size)
        assertNotEquals(direct.map { it.legs }, via.map { it.legs })
    }

    @Test
    fun aMapPointIsLabelledByItsAddressOrByItsCoordinatesWhenTheServerIsDown() = withDirections { viewModel ->
        val recent = koin.get<RecentAddressRepository>()
        val near = GeoPoint(46.7386, 23.5791)
        val away = GeoPoint(46.75, 23.6)
        try {
            // The expected label is the address the running stub server returns for this point.
            viewModel.selectMapPoint(0, near)
            viewModel.labels("Strada Salcamilor 7, Valea Noua", "")
            TestEnvironment.stopServer()
            viewModel.selectMapPoint(1, away)
            // With the server stopped, the label falls back to the coordinates, written as
            // latitude, a comma, then longitude.
            viewModel.labels("Strada Salcamilor 7, Valea Noua", "46.75, 23.6")
            // Both points set: the search runs and fails; "Try again" searches anew.
            viewModel.directionsUiState.first { it.isError }
            TestEnvironment.startServer()
            viewModel.calculateDirections()
            // Together, hasCalculated, not loading and no error show that the retried search
            // finished without failing; itineraries are not required here.
            viewModel.directionsUiState.first { it.hasCalculated && !it.isLoading && !it.isError }
        } finally {
            // The server is started here too, so it is up again even when an assertion fails
            // between the stop and the start. The deletes remove the recent addresses that the two
            // map picks stored.
            TestEnvironment.startServer()
            recent.deleteRecentAddress(GeocodingResult("Strada Salcamilor 7, Valea Noua", near))
            recent.deleteRecentAddress(GeocodingResult("46.75, 23.6", away))
        }
    }
}
