/*
 * Loads every transit dataset from the repositories in two phases: first the routes, then all
 * other fetches at once. One timetable fetch is started per loaded route, alongside single fetches
 * for trips, shapes, stops and stop times. All of them run as siblings under one supervisor scope
 * and are awaited together.
 */
package ro.callevo.bus.domain

import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import ro.callevo.bus.data.repository.RouteRepository
import ro.callevo.bus.data.repository.ShapeRepository
import ro.callevo.bus.data.repository.StopRepository
import ro.callevo.bus.data.repository.StopTimeRepository
import ro.callevo.bus.data.repository.TimetableRepository
import ro.callevo.bus.data.repository.TripRepository

private val logger: KLogger = KotlinLogging.logger("SyncDataUseCase")

class SyncDataUseCase(
    private val routeRepository: RouteRepository,
    private val stopRepository: StopRepository,
    private val timetableRepository: TimetableRepository,
    private val shapeRepository: ShapeRepository,
    private val tripRepository: TripRepository,
    private val stopTimeRepository: StopTimeRepository,
) {
    // Returns true once every fetch has finished; a failed fetch surfaces as a thrown exception,
    // so false is never returned.
    suspend operator fun invoke(): Boolean {
        logger.info { "Starting data sync" }
        // In a supervisor scope a failing child does not cancel its siblings, and the scope still
        // waits for them before rethrowing.
        supervisorScope {
            logger.info { "Fetching routes" }
            // Timetables are fetched per route, so routes must be loaded first
            val routes = async { routeRepository.getRoutes(false) }.await()
            logger.info { "Fetched ${routes.size} routes, fetching timetables" }
            // The list is typed Deferred<Any> because each repository returns a different type.
            // With 3 routes it holds 3 timetable jobs plus 4 others, so 7 in all.
            mutableListOf<Deferred<Any>>()
                .apply {
                    addAll(
                        routes.map {
                            async {
                                timetableRepository.getTimetables(
                                    it,
                                    false,
                                )
                            }
                        },
                    )
                }.also {
                    // These log lines fire when each fetch is launched, not when it completes.
                    logger.info { "Fetching trips" }
                    it.add(async { tripRepository.getTrips(false) })
                    logger.info { "Fetching shapes" }
                    it.add(async { shapeRepository.getShapes(false) })
                    logger.info { "Fetching stops" }
                    it.add(async { stopRepository.getStops(false) })
                    logger.info { "Fetching stop times" }
                    it.add(async { stopTimeRepository.getStopTimes(false) })
                }.awaitAll()
        }
        // Reached only after awaitAll has completed without any fetch failing.
        logger.info { "Data sync completed successfully" }
        return true
    }
}
