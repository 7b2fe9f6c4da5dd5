package ro.callevo.bus.ui.sync

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Renders no UI; it only schedules the periodic sync once it is composed.
 */
@Composable
fun ScheduleSync() {
    val viewModel = koinViewModel<SyncViewModel>()

    LaunchedEffect(Unit) {
        // This effect will run once when the composable enters the composition
        viewModel.startSync()
    }
}
