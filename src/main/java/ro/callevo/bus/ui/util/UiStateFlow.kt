/*
 * Turns a flow into a StateFlow in the calling view model's scope. Collection runs while there are
 * subscribers and stops 5 seconds after the last one leaves, and initialValue is held until the
 * first emission.
 */
package ro.callevo.bus.ui.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

context(viewModel: ViewModel)
fun <T> Flow<T>.stateInWhileSubscribed(initialValue: T): StateFlow<T> {
    val timeout = 5.seconds
    return this.stateIn(
        scope = viewModel.viewModelScope,
        started = SharingStarted.WhileSubscribed(timeout.inWholeMilliseconds),
        initialValue = initialValue
    )
}
