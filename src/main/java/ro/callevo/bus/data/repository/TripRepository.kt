/*
 * Builds the list of Trip values through CacheRepository's getFromDatabaseOrFetchApi, which stores
 * entries under KeyValueDao.Key.Trips and encodes them as a list of Trip. The trailing lambda
 * holds the API path: it downloads trip DTOs with httpClient and converts them to domain objects.
 */
package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import kotlinx.serialization.builtins.ListSerializer
import ro.callevo.bus.data.api.getTrips
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.domain.Trip

private val logger = KotlinLogging.logger("TripRepository")

class TripRepository(
    private val httpClient: HttpClient,
    override val database: KeyValueDao,
) : CacheRepository(database) {

    // useCache is passed straight through to getFromDatabaseOrFetchApi, and the ListSerializer is
    // the format used to encode and decode the stored list.
    suspend fun getTrips(useCache: Boolean = true): List<Trip> =
        getFromDatabaseOrFetchApi(KeyValueDao.Key.Trips, ListSerializer(Trip.serializer()), useCache) {
            logger.info { "Fetching trips from API" }
            // mapNotNull drops any DTO that lacks a required field, so one incomplete record never
            // fails the whole fetch.
            val trips = httpClient.getTrips()
                .mapNotNull { tripDTO ->
                    val routeId = tripDTO.routeId?.toString() ?: return@mapNotNull null
                    val tripId = tripDTO.tripId ?: return@mapNotNull null
                    val tripHeadSign = tripDTO.tripHeadSign ?: return@mapNotNull null
                    // A directionId of 0 maps to Way and 1 to RoundWay; any other value, including
                    // null, drops the trip.
                    val direction = when (tripDTO.directionId) {
                        0 -> Trip.Direction.Way
                        1 -> Trip.Direction.RoundWay
                        else -> return@mapNotNull null
                    }
                    val blockId = tripDTO.blockId ?: return@mapNotNull null
                    val shapeId = tripDTO.shapeId ?: return@mapNotNull null

                    Trip(
                        routeId = routeId,
                        tripId = tripId,
                        tripHeadSign = tripHeadSign,
                        direction = direction,
                        blockId = blockId,
                        shapeId = shapeId,
                    )
                }
            // The logged count is taken after filtering, so it can be lower than the number of
            // records the API returned.
            logger.info { "Fetched ${trips.size} trips" }
            trips
        }

}
