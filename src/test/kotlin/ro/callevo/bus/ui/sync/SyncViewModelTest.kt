/*
 * Checks that starting sync through SyncViewModel runs the sync worker and fills the cache. It
 * deletes the cached trips, shapes, stop times and the timetables of six routes, installs the
 * worker registry, starts sync, and checks the database every 100 ms until every row is back.
 */
package ro.callevo.bus.ui.sync

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.data.repository.TripRepository
import ro.callevo.bus.ui.sync.generated.WorkerKmpAuto
import kotlin.test.Test
import kotlin.test.assertEquals

class SyncViewModelTest {
    private val koin = TestEnvironment.koin

    /** As main() wires it: the installed worker registry, then ScheduleSync's startSync(). */
    @Test
    fun startSyncRunsTheSyncWorkerWhichCachesTheNetwork() = runBlocking {
        val database = koin.get<KeyValueDao>()
        // Route ids 1 to 6 give six timetable keys, nine keys in all.
        val keys = listOf(KeyValueDao.Key.Trips, KeyValueDao.Key.Shapes, KeyValueDao.Key.StopTimes) +
            (1..6).map { KeyValueDao.Key.Timetables(it.toString()) }
        keys.forEach { database.delete(it.key) }

        WorkerKmpAuto.install()
        koin.get<SyncViewModel>().startSync()

        withTimeout(60_000) {
            // The keys are polled because nothing here signals that the worker is done; a key
            // still missing after 60 seconds fails the test.
            while (keys.any { database.getOrNull(it.key) == null }) delay(100)
        }
        // useCache = true asks for the cached trips, and every route id from 1 to 6 must appear
        // among them.
        val trips = koin.get<TripRepository>().getTrips(useCache = true)
        assertEquals((1..6).map { it.toString() }.toSet(), trips.map { it.routeId }.toSet())
    }
}
