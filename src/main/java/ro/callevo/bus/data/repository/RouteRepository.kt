/*
 * Builds the route list through the inherited getFromDatabaseOrFetchApi, passing the routes cache
 * key, a list serializer and the useCache flag. The fetch lambda requests vehicles before routes,
 * so that it can mark a route bike-accessible when any vehicle on it reports bike support. Routes
 * missing an ID, name or short name are dropped, and the remaining list is sorted with
 * RouteComparator.
 */
package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import kotlinx.serialization.builtins.ListSerializer
import ro.callevo.bus.data.RouteComparator
import ro.callevo.bus.data.api.getRoutes
import ro.callevo.bus.data.api.getVehicles
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.domain.Route

private val logger = KotlinLogging.logger("RouteRepository")

class RouteRepository(
    private val httpClient: HttpClient,
    override val database: KeyValueDao,
) : CacheRepository(database) {

    suspend fun getRoutes(useCache: Boolean = true): List<Route> =
        getFromDatabaseOrFetchApi(
            KeyValueDao.Key.Routes,
            ListSerializer(Route.serializer()),
            useCache,
        ) {
            logger.info { "Fetching routes and vehicles from API" }

            // Fetch vehicles to determine bike support per route
            val vehicles = httpClient.getVehicles()
            // A hash set gives a constant-time lookup for each route below, and route IDs repeated
            // across many vehicles collapse into one entry.
            val bikeAccessibleRouteIds =
                vehicles
                    .filter { it.bikeSupport == "BIKE_ACCESSIBLE" }
                    .map { it.routeId }
                    .toHashSet()

            httpClient.getRoutes()
                    .mapNotNull {
                        // A null routeID, routeName or routeShortName returns null from the
                        // lambda, so mapNotNull skips that route; isFavorite always starts false.
                        Route(
                            routeId = it.routeID?.toString() ?: return@mapNotNull null,
                            routeName = it.routeName ?: return@mapNotNull null,
                            routeShortName = it.routeShortName ?: return@mapNotNull null,
                            transportType = when (it.routeType) {
                                // Numeric route types map to transport kinds, so 11 becomes
                                // Trolleybus; any unlisted value, such as 8, falls back to Bus.
                                0 -> Route.TransportType.Tram
                                1 -> Route.TransportType.Metro
                                2 -> Route.TransportType.Rail
                                3 -> Route.TransportType.Bus
                                4 -> Route.TransportType.Ferry
                                5 -> Route.TransportType.CableTram
                                6 -> Route.TransportType.AerialLift
                                7 -> Route.TransportType.Funicular
                                11 -> Route.TransportType.Trolleybus
                                12 -> Route.TransportType.Monorail
                                else -> Route.TransportType.Bus
                            },
                            routeDesc = it.routeDesc,
                            isBikeAccessible = bikeAccessibleRouteIds.contains(it.routeID),
                            isFavorite = false,
                        )
                    }.also {
                        // The logged count comes after incomplete routes are dropped and before
                        // sorting.
                        logger.info { "Fetched ${it.size} routes" }
                    }.sortedWith(RouteComparator())
        }
}
