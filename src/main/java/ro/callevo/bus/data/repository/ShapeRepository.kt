/*
 * Turns shape points from the HTTP client into Shape values inside the fetch lambda given to
 * getFromDatabaseOrFetchApi from CacheRepository, under the Shapes key and with a list serializer.
 * The same database is also handed to the CacheRepository constructor. The useCache flag is
 * forwarded unchanged, so its effect rests with that helper.
 */
package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import kotlinx.serialization.builtins.ListSerializer
import ro.callevo.bus.data.api.getShapes
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.domain.Shape

private val logger = KotlinLogging.logger("ShapeRepository")

class ShapeRepository(
    private val httpClient: HttpClient,
    override val database: KeyValueDao
) : CacheRepository(database = database) {

    // useCache defaults to true, so a plain getShapes() call passes true to the helper.
    suspend fun getShapes(useCache: Boolean = true): List<Shape> {
        return getFromDatabaseOrFetchApi(
            key = KeyValueDao.Key.Shapes,
            serializer = ListSerializer(Shape.serializer()),
            useCache = useCache
        ) {
            // Each return@mapNotNull null skips only that point. For example, 100 points with one
            // missing its latitude yield 99 Shapes, and the logged count is the kept 99.
            logger.info { "Fetching shapes from API" }
            // Order from the API is kept as is, so consumers must sort by sequence
            // themselves.
            httpClient.getShapes()
                .mapNotNull { dto ->
                    Shape(
                        shapeId = dto.shapeId ?: return@mapNotNull null,
                        latitude = dto.latitude ?: return@mapNotNull null,
                        longitude = dto.longitude ?: return@mapNotNull null,
                        sequence = dto.sequence ?: return@mapNotNull null
                    )
                }
                .also { logger.info { "Fetched ${it.size} shape points" } }
        }
    }
}
