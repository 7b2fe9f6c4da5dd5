package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.window.application
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import org.koin.core.context.startKoin
import ro.callevo.bus.di.appModule
import ro.callevo.bus.domain.SyncDataUseCase
import ro.callevo.bus.ui.sync.generated.WorkerKmpAuto
import kotlin.time.Duration.Companion.seconds

fun main() {
    startKoin {
        platformConfiguration()
        modules(appModule, platformModule)
    }
    // Needs the started Koin context: it loads the WorkManager module.
    WorkerKmpAuto.install()
    application(content = ComposableSingletonsMainKt.applicationContent)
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
