package ro.callevo.bus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import kotlinx.coroutines.runBlocking
import ro.callevo.bus.TestEnvironment
import ro.cosminmihu.ktor.monitor.ktorMonitorCalls
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull

class HttpClientMonitorTest {
    /** The app's client (from Koin) records each call for the tray's network monitor. */
    @Test
    fun appClientRecordsMethodUrlAndStatusOfEachCall() = runBlocking {
        val client = TestEnvironment.koin.get<HttpClient>()
        client.get("https://api.tranzy.ai/v1/opendata/routes")
        client.get("https://api.tranzy.ai/v1/opendata/no_such_list")

        val server = "http://localhost:${busServerUrl!!.port}/v1/opendata"
        val ok = assertNotNull(ktorMonitorCalls.lastOrNull { it.url == "$server/routes" })
        assertEquals("GET" to "200 OK", ok.method to ok.status)
        val missing = assertNotNull(ktorMonitorCalls.lastOrNull { it.url == "$server/no_such_list" })
        assertEquals("404 Not Found", missing.status)
    }
}
