package ro.callevo.bus.data.repository

import kotlinx.coroutines.runBlocking
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.RouteTimetables.Day
import ro.callevo.bus.domain.RouteTimetables.Pair
import kotlin.test.Test
import kotlin.test.assertEquals

class TimetableRepositoryTest {
    private val repository = TestEnvironment.koin.get<TimetableRepository>()

    private fun route(id: String, shortName: String) = Route(id, shortName, shortName, Route.TransportType.Bus, null, false, false)

    @Test
    fun csvDaysParseIntoTerminiAndDeparturePairs() = runBlocking<Unit> {
        val timetables = repository.getTimetables(route("1", "3"), useCache = false).timetables
        assertEquals(listOf(Day.MondayFriday, Day.Saturday, Day.Sunday), timetables.map { it.day })
        val weekday = timetables.first()
        // Header rows give the service start and the quoted termini; only rows holding a time become pairs.
        assertEquals(listOf("01.09.2025", "Gara", "Cartier Sud"), listOf(weekday.serviceStart, weekday.stopWay, weekday.stopRoundWay))
        assertEquals(Pair("05:00\uD83D\uDEB2", "05:10\uD83D\uDEB2"), weekday.timetables.first())
        assertEquals(Pair("23:10\uD83D\uDEB2", "23:20\uD83D\uDEB2"), weekday.timetables.last())
        assertEquals(77, weekday.timetables.size)
    }
}
