/*
 * Checks that the stop's vehicle list has one entry for each minute the station feed announces,
 * counting only routes that currently have vehicles, with non-terminal entries first and then
 * ordered by minute.
 */
package ro.callevo.bus.domain

import kotlinx.coroutines.runBlocking
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.repository.StopRepository
import ro.callevo.bus.data.repository.VehicleRepository
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class GetStopVehiclesUseCaseTest {
    private val koin = TestEnvironment.koin

    // Piata Centrala ("1") at the server's Wednesday 10:00: a terminal of A1 and M21, a middle stop of 3 and 101.
    @Test
    fun oneEntryPerAnnouncedMinuteNonTerminalFirstThenByMinute() = runBlocking {
        val stopRepository = koin.get<StopRepository>()
        val stop = stopRepository.getStops().first { it.stopId == "1" }
        val vehicles = koin.get<VehicleRepository>().getVehicles()
        // arrivesIn holds minutes separated by ';', so "3;12" for a route yields (route, 3.0) and
        // (route, 12.0). Routes with no current vehicle are filtered out first.
        val announced = stopRepository.getStation("1", stop.stopLatitude, stop.stopLongitude)
            .filter { s -> vehicles.any { it.routeId == s.routeId.toString() } }
            .flatMap { s -> s.arrivesIn!!.split(";").map { s.routeId.toString() to it.toDouble() } }

        val entries = koin.get<GetStopVehiclesUseCase>()("1")!!.vehicles

        val byRouteAndMinute = compareBy<Pair<String, Double>>({ it.first }, { it.second })
        // Both sides are sorted by route and then by minute, so this compares only which pairs
        // appear, not their order.
        assertEquals(announced.sortedWith(byRouteAndMinute), entries.map { it.route.routeId to it.minute }.sortedWith(byRouteAndMinute))
        // Confirms that the data cover the cases under test: both terminal and non-terminal
        // entries, and at least one route announced more than once.
        assertTrue(entries.any { it.onEdge } && entries.any { !it.onEdge } && announced.size > announced.map { it.first }.toSet().size)
        // false sorts before true, so entries that are not on the edge come first.
        assertEquals(entries.sortedWith(compareBy({ it.onEdge }, { it.minute })), entries)
    }
}
