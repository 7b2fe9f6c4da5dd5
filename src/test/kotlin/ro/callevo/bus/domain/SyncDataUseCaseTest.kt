/*
 * Checks that one sync replaces every cached list, including each route's timetable. It first
 * overwrites the cache with empty JSON that ordinary reads would return as cache hits.
 */
package ro.callevo.bus.domain

import kotlinx.coroutines.runBlocking
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.database.KeyValue
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.data.repository.RouteRepository
import ro.callevo.bus.data.repository.ShapeRepository
import ro.callevo.bus.data.repository.StopRepository
import ro.callevo.bus.data.repository.StopTimeRepository
import ro.callevo.bus.data.repository.TimetableRepository
import ro.callevo.bus.data.repository.TripRepository
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class SyncDataUseCaseTest {
    private val koin = TestEnvironment.koin

    @Test
    fun syncRefreshesEveryCachedList() = runBlocking<Unit> {
        val dao = koin.get<KeyValueDao>()
        // The route ids are read before the cache is emptied. They are needed to mark each route's
        // timetable key as stale and to compare the route order afterwards.
        val routeIds = koin.get<RouteRepository>().getRoutes().map { it.routeId }
        // Stale (empty) entries that only a refresh replaces; the reads below are cache hits.
        listOf(KeyValueDao.Key.Routes, KeyValueDao.Key.Trips, KeyValueDao.Key.Shapes, KeyValueDao.Key.Stops, KeyValueDao.Key.StopTimes)
            .forEach { dao.set(KeyValue(it.key, "[]")) }
        routeIds.forEach { dao.set(KeyValue(KeyValueDao.Key.Timetables(it).key, """{"timetables":[]}""")) }

        // After the sync, every read below is a cache hit, so non-empty results show that the sync
        // rewrote each key.
        assertTrue(koin.get<SyncDataUseCase>()())

        val routes = koin.get<RouteRepository>().getRoutes()
        assertEquals(routeIds, routes.map { it.routeId })
        // The route's short name is the failure message, naming the route whose timetable stayed
        // empty.
        routes.forEach { assertTrue(koin.get<TimetableRepository>().getTimetables(it).timetables.isNotEmpty(), it.routeShortName) }
        assertEquals(17, koin.get<StopRepository>().getStops().size)
        assertTrue(koin.get<TripRepository>().getTrips().isNotEmpty())
        assertTrue(koin.get<ShapeRepository>().getShapes().isNotEmpty())
        assertTrue(koin.get<StopTimeRepository>().getStopTimes().isNotEmpty())
    }
}
