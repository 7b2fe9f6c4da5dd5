/*
 * Supplies the stop list and live data for one station. getStops builds Stop values from the API
 * inside the fetch lambda of getFromDatabaseOrFetchApi under the Stops key. getStation calls the
 * API directly, with no key or serializer, and turns any failure into an empty list. Every Stop
 * built here starts with isFavorite set to false.
 */
package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import kotlinx.serialization.builtins.ListSerializer
import ro.callevo.bus.data.api.getStation
import ro.callevo.bus.data.api.getStops
import ro.callevo.bus.data.api.StationLiveDTO
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.domain.Stop

private val logger = KotlinLogging.logger("StopRepository")

class StopRepository(
    private val httpClient: HttpClient,
    override val database: KeyValueDao
) : CacheRepository(database = database) {

    suspend fun getStops(useCache: Boolean = true): List<Stop> {
        return getFromDatabaseOrFetchApi(
            key = KeyValueDao.Key.Stops,
            serializer = ListSerializer(Stop.serializer()),
            useCache = useCache
        ) {
            logger.info { "Fetching stops from API" }
            // A stop missing its id, name, latitude or longitude is dropped, and the numeric id
            // becomes a String. The result is then ordered by String comparison of stopName, so
            // "Zeta" sorts before "alpha".
            httpClient.getStops()
                .mapNotNull { dto ->
                    Stop(
                        stopId = dto.stopId?.toString() ?: return@mapNotNull null,
                        stopName = dto.stopName ?: return@mapNotNull null,
                        stopDesc = dto.stopDesc,
                        stopLatitude = dto.stopLat ?: return@mapNotNull null,
                        stopLongitude = dto.stopLon ?: return@mapNotNull null,
                        locationType = dto.locationType,
                        stopCode = dto.stopCode,
                        isFavorite = false
                    )
                }
                .sortedBy { it.stopName }
                .also { logger.info { "Fetched ${it.size} stops" } }
        }
    }

    suspend fun getStation(id: String, lat: Double, lon: Double): List<StationLiveDTO> {
        logger.debug { "Fetching station live data for stopId=$id" }
        // runCatching catches whatever the call throws, logs it and returns emptyList(), so a
        // caller sees the same result for a failure and for a station with no live entries.
        return runCatching { httpClient.getStation(id, lat, lon) }
            .onFailure { logger.error(it) { "Failed to fetch station live data for stopId=$id: ${it.message}" } }
            .getOrElse { emptyList() }
    }
}
