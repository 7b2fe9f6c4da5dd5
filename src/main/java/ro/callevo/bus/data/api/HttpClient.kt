package ro.callevo.bus.data.api

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import ro.cosminmihu.ktor.monitor.KtorMonitorLogging
import java.nio.charset.Charset
import kotlin.time.Duration.Companion.seconds

private val kLogger = KotlinLogging.logger("HttpClient")

/**
 * The one place the `BUS_SERVER_URL` setting is read (e.g. `http://localhost:8088`). When set, every
 * call of the client below and every map tile goes to that scheme, host and port, path and query
 * kept; unset, each API keeps its own host.
 */
val busServerUrl: Url? = System.getenv("BUS_SERVER_URL")?.takeIf { it.isNotBlank() }?.let(::Url)

/** Points this URL at [server] (scheme, host and port), keeping its path and query. */
private fun URLBuilder.pointAtBusServer(server: Url) {
    protocol = server.protocol
    host = server.host
    port = server.port
}

/** The tile or API [url] as sent: unchanged when [busServerUrl] is unset. */
fun busServerUrlOf(url: String): String =
    busServerUrl?.let { URLBuilder(url).apply { pointAtBusServer(it) }.buildString() } ?: url

private val BusServerRedirect = createClientPlugin("BusServerRedirect") {
    val server = busServerUrl ?: return@createClientPlugin
    onRequest { request, _ -> request.url.pointAtBusServer(server) }
}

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
    install(BusServerRedirect)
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
