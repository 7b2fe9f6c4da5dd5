/*
 * Checks that route and stop lists are fetched from the local server, stored in the key-value
 * cache, and served from that cache once the server is down. Deleting both cache keys first forces
 * the first calls to reach the server, whatever earlier tests left behind. The server is restarted
 * in finally, so later tests find it up even if an assertion fails here.
 */
package ro.callevo.bus.data.repository

import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.domain.GetRoutesUseCase
import ro.callevo.bus.domain.GetStopsUseCase
import ro.callevo.bus.domain.Route
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertSame

class CacheRepositoryTest {
    private val koin = TestEnvironment.koin
    private val dao = koin.get<KeyValueDao>()

    @Test
    fun routesAndStopsLoadFromTheServerAndAreServedFromTheCacheWhenItIsDown() = runBlocking<Unit> {
        dao.delete(KeyValueDao.Key.Routes.key)
        dao.delete(KeyValueDao.Key.Stops.key)
        val routes = koin.get<GetRoutesUseCase>()()
        val stops = koin.get<GetStopsUseCase>()()
        assertEquals(listOf("3", "9N", "101", "A1", "M21", "TE1"), routes.map { it.routeShortName })
        val route3 = routes.first { it.routeShortName == "3" }
        // routeDesc is nulled before the comparison, so the description the server sends does not
        // affect this check.
        assertEquals(Route("1", "Gara - Cartier Sud", "3", Route.TransportType.Trolleybus, null, true, false), route3.copy(routeDesc = null))
        assertEquals(Route.TransportType.Tram, routes.first { it.routeShortName == "101" }.transportType)
        assertEquals(false, routes.first { it.routeShortName == "A1" }.isBikeAccessible)
        assertEquals(17, stops.size)
        // The stops must come back already sorted by name.
        assertEquals(stops.sortedBy { it.stopName }, stops)
        assertEquals("PCE", stops.first { it.stopId == "1" }.stopCode)
        assertNotNull(dao.getOrNull(KeyValueDao.Key.Routes.key))
        // The repositories share one HTTP client (its engine threads and connection pool).
        assertSame(koin.get<HttpClient>(), koin.get<HttpClient>())

        TestEnvironment.stopServer()
        try {
            // A cache hit, and the stale fallback of a forced refresh (the sync's path).
            assertEquals(routes, koin.get<GetRoutesUseCase>()())
            // useCache = false forces a fetch. With the server stopped, the call must still return
            // the cached list instead of failing.
            assertEquals(routes, koin.get<RouteRepository>().getRoutes(useCache = false))
            assertEquals(stops, koin.get<GetStopsUseCase>()())
            assertEquals(stops, koin.get<StopRepository>().getStops(useCache = false))
        } finally {
            TestEnvironment.startServer()
        }
    }
}
