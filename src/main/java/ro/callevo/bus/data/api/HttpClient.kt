package ro.callevo.bus.data.api

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import ro.cosminmihu.ktor.monitor.KtorMonitorLogging
import java.nio.charset.Charset
import kotlin.time.Duration.Companion.seconds

private val kLogger = KotlinLogging.logger("HttpClient")

fun getHttpClient() = HttpClient {
    install(ContentNegotiation) {
        json(
            json = Json {
                prettyPrint = true
                isLenient = true
                // Unknown response fields are dropped instead of failing decoding.
                ignoreUnknownKeys = true
                encodeDefaults = true
            },
            contentType = ContentType.Any,
        )
    }
    install(HttpTimeout) {
        connectTimeoutMillis = 30.seconds.inWholeMilliseconds
        requestTimeoutMillis = 30.seconds.inWholeMilliseconds
        socketTimeoutMillis = 30.seconds.inWholeMilliseconds
    }
    install(HttpRequestRetry) {
        // Up to two retries after the first attempt, on thrown exceptions and 5xx responses only.
        retryOnExceptionOrServerErrors(maxRetries = 2)
        exponentialDelay()
    }
    install(Logging) {
        // ALL logs headers and bodies of every request, routed to debug level.
        level = LogLevel.ALL
        logger = object : Logger {
            override fun log(message: String) {
                kLogger.debug { message }
            }
        }
    }
    install(KtorMonitorLogging)
}

/**
 * Any status other than 200 yields the default, so 201 or 204 bodies are also replaced by it.
 */
suspend fun HttpResponse.bodyAsTextOrDefault(
    default: String = "",
    fallbackCharset: Charset = Charsets.UTF_8
): String = when (this.status) {
    HttpStatusCode.OK -> this.bodyAsText(fallbackCharset)
    else -> default
}
