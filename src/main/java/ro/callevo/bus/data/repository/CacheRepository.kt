/*
 * Gives subclasses a cache-aside fetch that stores results as JSON strings in a key-value DAO
 * under the key's string. When caching is requested, a stored value is returned before the API is
 * called. If the API call throws, a stale stored value is used instead. Each API or fallback
 * result is then written back through the write helper.
 */
package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KotlinLogging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import ro.callevo.bus.data.database.KeyValue
import ro.callevo.bus.data.database.KeyValueDao

private val logger = KotlinLogging.logger("CacheRepository")

abstract class CacheRepository(

    protected open val database: KeyValueDao

) {

    protected suspend fun <T> getFromDatabaseOrFetchApi(

        key: KeyValueDao.Key,

        serializer: KSerializer<T>,

        useCache: Boolean,

        api: suspend () -> T

    ): T = withContext(Dispatchers.Default) {

        if (useCache) {

            // A missing row or a value that fails to decode yields null, so the API is called
            // instead.
            getFromCache(key, serializer)?.let { return@withContext it }

        }

        logger.info { "Fetching from API for key=${key.key}" }

        // On API failure, fall back to the cached value even if stale; rethrow the API error if none exists.
        val result = runCatching { api() }.recoverCatching { apiError ->

            logger.error(apiError) { "Failed to fetch from API for key=${key.key}. Trying stale cache fallback." }

            // If no decodable stale entry exists, the original API error is rethrown, and
            // getOrThrow passes it to the caller.
            getFromCache(key, serializer, isStaleAllowed = true) ?: throw apiError

        }.onFailure { fallbackError ->

            logger.error(fallbackError) { "Complete failure - no cache available for key=${key.key}. Exception: ${fallbackError.message}" }

        }

        // A stale fallback value is also written back here, so its stored JSON is rewritten.
        result.getOrThrow().also { response ->

            cacheResponse(key, serializer, response)

        }

    }

    // Returns null when the row or its value is missing or decoding throws; the flag changes only
    // the log message.
    private suspend fun <T> getFromCache(key: KeyValueDao.Key, serializer: KSerializer<T>, isStaleAllowed: Boolean = false) =

        database.getOrNull(key.key)?.value?.let { data ->

            runCatching { Json.decodeFromString(serializer, data) }.onSuccess {

                if (isStaleAllowed) {

                    logger.info { "Using stale cache as fallback for key=${key.key}" }

                } else {

                    logger.debug { "Cache hit for key=${key.key}" }

                }

            }.onFailure { error ->

                logger.warn { "Cache corrupted or model changed for key=${key.key}. reason=${error.message}" }

            }.getOrNull()

        }

    private suspend fun <T> cacheResponse(key: KeyValueDao.Key, serializer: KSerializer<T>, data: T) {

        // A null result is never stored, so any earlier entry for the key stays in place.
        data?.let {

            val jsonData = Json.encodeToString(serializer, it)

            database.set(KeyValue(key.key, jsonData))

            logger.debug { "Cached response for key=${key.key}" }

        }

    }

}
