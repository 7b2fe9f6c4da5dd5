package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import kotlin.coroutines.cancellation.CancellationException
import ro.callevo.bus.data.api.getWalkingRoute
import ro.callevo.bus.domain.GeoPoint
import ro.callevo.bus.domain.decodePolyline
import ro.callevo.bus.domain.haversineMeters
import kotlin.math.round

private val logger: KLogger = KotlinLogging.logger {}

/**
 * Repository for getting walking directions from OSRM.
 * Handles caching to avoid repeated API calls.
 */
class WalkingDirectionsRepository(
    private val httpClient: HttpClient
) {
    
    // Cache for walking routes: key = "fromLat,fromLon->toLat,toLon"
    private val cache = mutableMapOf<String, WalkingRoute>()
    
    /**
     * Gets the walking route between two points.
     * Returns cached result if available, otherwise calls OSRM API.
     * Falls back to straight-line route if API fails; that fallback is not cached.
     * 
     * @param from Starting point
     * @param to Destination point
     * @return WalkingRoute with decoded points and distance
     */
    suspend fun getWalkingRoute(from: GeoPoint, to: GeoPoint): WalkingRoute {
        // The key direction matters: from A to B and from B to A are cached separately.
        val cacheKey = cacheKey(from, to)
        logger.debug { "WalkingDirectionsRepository.getWalkingRoute() - from: (${from.latitude}, ${from.longitude}), to: (${to.latitude}, ${to.longitude})" }
        
        // Check cache first
        cache[cacheKey]?.let {
            logger.debug { "  CACHE HIT: distance=${it.distanceMeters}m, duration=${it.durationSeconds}s, points=${it.points.size}" }
            return it
        }
        
        logger.debug { "  CACHE MISS - fetching from OSRM API" }
        
        // Try to fetch from OSRM
        val result = try {
            logger.debug { "  Calling OSRM API..." }
            val response = httpClient.getWalkingRoute(
                fromLatitude = from.latitude,
                fromLongitude = from.longitude,
                toLatitude = to.latitude,
                toLongitude = to.longitude
            )
            logger.debug { "  API response code: ${response.code}, routes count: ${response.routes.size}" }
            
            // Any other code, or "Ok" with no routes, falls through to the straight-line route and
            // gets cached like a real result.
            if (response.code == "Ok" && response.routes.isNotEmpty()) {
                val osrmRoute = response.routes.first()
                val points = decodePolyline(osrmRoute.geometry)
                logger.debug { "  OSRM route: distance=${osrmRoute.distance}m, duration=${osrmRoute.duration}s, encoded points decoded=${points.size}" }
                // An empty decoded geometry is replaced by the two endpoints so callers always get
                // at least two points; distance and duration are truncated to whole units.
                WalkingRoute(
                    points = if (points.isNotEmpty()) points else listOf(from, to),
                    distanceMeters = osrmRoute.distance.toInt(),
                    durationSeconds = osrmRoute.duration.toInt()
                ).also {
                    logger.debug { "  Created WalkingRoute: distance=${it.distanceMeters}m, duration=${it.durationSeconds}s, points=${it.points.size}" }
                }
            } else {
                logger.debug { "  API returned error or no route found, using fallback" }
                // API returned error or no route found
                // Fallback to straight line
                fallbackHaversineRoute(from, to)
            }
        } catch (e: CancellationException) {
            // A cancelled request is no failure: rethrown, so no straight line gets cached for it.
            throw e
        } catch (e: Throwable) {
            logger.warn(e) { "  OSRM API call failed, using fallback Haversine" }
            // API call failed (network error, timeout, etc.)
            // Fallback to straight line, not cached, so the next call asks OSRM again
            val fallbackRoute = fallbackHaversineRoute(from, to)
            logger.debug { "  Fallback route: distance=${fallbackRoute.distanceMeters}m, duration=${fallbackRoute.durationSeconds}s" }
            return fallbackRoute
        }
        
        // Cache the result
        cache[cacheKey] = result
        logger.debug { "  Cached result with key: $cacheKey" }
        return result
    }
    
    /**
     * Creates a fallback route using straight-line distance.
     */
    private fun fallbackHaversineRoute(from: GeoPoint, to: GeoPoint): WalkingRoute {
        logger.debug { "fallbackHaversineRoute() - calculating straight-line distance" }
        val distanceMeters = haversineMeters(from, to)
        // Estimate duration with standard walking speed: 5 km/h = 1.39 m/s
        val durationSeconds = (distanceMeters / (5.0 * 1000 / 3600)).toInt()
        logger.debug { "  Haversine distance=${distanceMeters.toInt()}m, walking speed=5km/h, estimated duration=${durationSeconds}s" }
        
        // The fallback has only the two endpoints, so a map shows a straight segment.
        return WalkingRoute(
            points = listOf(from, to),
            distanceMeters = distanceMeters.toInt(),
            durationSeconds = durationSeconds
        )
    }
    
    /**
     * Creates a cache key for a route.
     * Rounds coordinates to three decimals.
     */
    private fun cacheKey(from: GeoPoint, to: GeoPoint): String {
        // Rounding to three decimals lets points roughly 100 m apart or less share a key, so a
        // nearby origin reuses a route, e.g. 45.75749 and 45.7571 both become 45.757.
        fun roundCoord(value: Double): Double = round(value * 1000.0) / 1000.0
        return "${roundCoord(from.latitude)},${roundCoord(from.longitude)}->${roundCoord(to.latitude)},${roundCoord(to.longitude)}"
    }
}
