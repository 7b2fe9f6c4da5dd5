/*
 * Builds StopTime rows from the API inside the fetch lambda of getFromDatabaseOrFetchApi, keyed by
 * StopTimes and encoded with a list serializer. Only tripId, stopId and stopSequence are required.
 * Every other field, including the arrival and departure times, is copied across without a null
 * check. Unlike stops, the rows keep the order the API returned them in.
 */
package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import kotlinx.serialization.builtins.ListSerializer
import ro.callevo.bus.data.api.getStopTimes
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.domain.StopTime

private val logger = KotlinLogging.logger("StopTimeRepository")

class StopTimeRepository(
    private val httpClient: HttpClient,
    override val database: KeyValueDao
) : CacheRepository(database = database) {

    suspend fun getStopTimes(useCache: Boolean = true): List<StopTime> {
        return getFromDatabaseOrFetchApi(
            key = KeyValueDao.Key.StopTimes,
            serializer = ListSerializer(StopTime.serializer()),
            useCache = useCache
        ) {
            logger.info { "Fetching stop times from API" }
            // A row lacking tripId, stopId or stopSequence is skipped rather than failing the
            // whole list. stopId goes through toString, the same way StopRepository builds
            // Stop.stopId.
            httpClient.getStopTimes()
                .mapNotNull { dto ->
                    StopTime(
                        tripId = dto.tripId ?: return@mapNotNull null,
                        arrivalTime = dto.arrivalTime,
                        departureTime = dto.departureTime,
                        stopId = dto.stopId?.toString() ?: return@mapNotNull null,
                        stopSequence = dto.stopSequence ?: return@mapNotNull null,
                        stopHeadsign = dto.stopHeadsign,
                        pickupType = dto.pickupType,
                        dropOffType = dto.dropOffType,
                        shapeDistTraveled = dto.shapeDistTraveled,
                        timepoint = dto.timepoint
                    )
                }
                .also { logger.info { "Fetched ${it.size} stop times" } }
        }
    }
}
