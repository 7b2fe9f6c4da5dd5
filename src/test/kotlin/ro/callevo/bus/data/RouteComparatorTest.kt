/*
 * Checks RouteComparator's order on short names alone, using routes whose id, long name and short
 * name are the same string.
 */
package ro.callevo.bus.data

import ro.callevo.bus.domain.Route
import kotlin.test.Test
import kotlin.test.assertEquals

class RouteComparatorTest {
    private fun route(shortName: String) = Route(shortName, shortName, shortName, Route.TransportType.Bus, null, false, false)

    @Test
    fun numbersSortByValueThenSuffixAndBeforeLetters() {
        val sorted = listOf("M21", "24B", "101", "9", "A1", "24", "07", "9N", " 10", "TE1", "0")
            .map(::route).sortedWith(RouteComparator()).map { it.routeShortName }
        // Number prefixes compare by value, so "07" falls between "0" and "9". " 10" lands between
        // "9N" and "24" despite its leading space.
        assertEquals(listOf("0", "07", "9", "9N", " 10", "24", "24B", "101", "A1", "M21", "TE1"), sorted)
    }
}
