package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import ro.callevo.bus.domain.SyncDataUseCase
import kotlin.time.Duration.Companion.seconds

fun main() = application {
    Window(onCloseRequest = { }, title = "bus-cluj") {
        ScheduleSync()
        App()
    }
}

@Composable
fun ScheduleSync() {
    val sync = koinInject<SyncDataUseCase>()
    // Keyed on Unit, so the sync starts once when this enters composition and is cancelled if it
    // leaves.
    LaunchedEffect(Unit) {
        // Run a single sync shortly after startup; failures are ignored
        delay(5.seconds)
        runCatching { sync() }
    }
}
