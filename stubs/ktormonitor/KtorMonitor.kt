/*
 * Stand-in for the ktor-monitor-logging library (ro.cosminmihu.ktor, not served here): a Ktor client
 * plugin that records each call in memory, a tray menu item and a window that lists the calls.
 */
package ro.cosminmihu.ktor.monitor

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.MenuScope
import androidx.compose.ui.window.Window
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import kotlin.time.TimeSource

/** One HTTP call: method, URL, status (or the failure) and how long it took. */
data class KtorMonitorCall(val method: String, val url: String, val status: String, val durationMillis: Long)

/** The calls made since start, oldest first; a snapshot list, so the window follows it. */
internal val ktorMonitorCalls = mutableStateListOf<KtorMonitorCall>()

val KtorMonitorLogging = createClientPlugin("KtorMonitorLogging") {
    on(Send) { request ->
        val start = TimeSource.Monotonic.markNow()
        val method = request.method.value
        try {
            proceed(request).also { call ->
                ktorMonitorCalls += KtorMonitorCall(
                    method, call.request.url.toString(), call.response.status.toString(),
                    start.elapsedNow().inWholeMilliseconds,
                )
            }
        } catch (e: Throwable) {
            ktorMonitorCalls += KtorMonitorCall(
                method, request.url.buildString(), "failed: ${e.message ?: e::class.simpleName}",
                start.elapsedNow().inWholeMilliseconds,
            )
            throw e
        }
    }
}

@Composable
fun MenuScope.KtorMonitorMenuItem(onClick: () -> Unit) {
    Item("Network monitor", onClick = onClick)
}

/** While [show] is true, a window lists the recorded calls, newest first. */
@Composable
fun KtorMonitorWindow(show: Boolean, onCloseRequest: () -> Unit) {
    if (!show) return
    Window(onCloseRequest = onCloseRequest, title = "Network monitor") {
        Surface(Modifier.fillMaxSize()) {
            LazyColumn(Modifier.padding(8.dp)) {
                if (ktorMonitorCalls.isEmpty()) item { Text("No calls yet") }
                items(ktorMonitorCalls.asReversed()) { call ->
                    Text("${call.method} ${call.status} ${call.durationMillis} ms  ${call.url}")
                }
            }
        }
    }
}
