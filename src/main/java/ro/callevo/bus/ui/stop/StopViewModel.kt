/*
 * Loads one stop by its id and keeps its vehicle list fresh by polling, exposing everything as a
 * single StopUiState stream for the screen. Four private state flows hold the stop, its vehicles,
 * the loading flag and the error flag; stopUiState combines them whenever any one changes. Loading
 * starts from init, can be started again through load(), and toggleFavorite() writes the new
 * favorite flag through the use case before updating the cached stop.
 */
package ro.callevo.bus.ui.stop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.oshai.kotlinlogging.KotlinLogging
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.koin.core.annotation.InjectedParam
import ro.callevo.bus.domain.GetStopUseCase
import ro.callevo.bus.domain.GetStopVehiclesUseCase
import ro.callevo.bus.domain.SetStopFavoriteUseCase
import ro.callevo.bus.domain.Stop
import ro.callevo.bus.domain.StopVehicles
import ro.callevo.bus.ui.util.stateInWhileSubscribed
import kotlin.time.Duration.Companion.seconds

class StopViewModel(
    @InjectedParam private val stopId: String,
    private val getStopVehiclesUseCase: GetStopVehiclesUseCase,
    private val getStopUseCase: GetStopUseCase,
    private val setStopFavoriteUseCase: SetStopFavoriteUseCase
) : ViewModel() {

    private val isLoading = MutableStateFlow(true)
    private val isError = MutableStateFlow(false)
    private val stop = MutableStateFlow<Stop?>(null)
    private val stopVehicles = MutableStateFlow<StopVehicles?>(null)

    /**
     * The four flows are merged into one state, built off the main thread.
     */
    val stopUiState: StateFlow<StopUiState> = combine(
        stop,
        stopVehicles,
        isLoading,
        isError,
        ::buildUiState,
    ).flowOn(Dispatchers.Default).stateInWhileSubscribed(
        StopUiState(stop = null, stopVehicles = null, isLoading = true, isError = false)
    )

    init {
        viewModelScope.launch {
            // The first load starts at creation. Until it ends the UI shows the initial loading
            // state.
            load()
        }
    }

    private fun buildUiState(
        stop: Stop?,
        stopVehicles: StopVehicles?,
        isLoading: Boolean,
        isError: Boolean,
    ) = StopUiState(
        stop = stop,
        stopVehicles = stopVehicles,
        isLoading = isLoading,
        isError = isError,
    )

    /**
     * Each call launches its own coroutine in viewModelScope, which keeps running until that scope
     * is cancelled.
     */
    fun load() {
        logger.info { "Loading stop data for stopId=$stopId" }
        // Polling failures are caught inside the loop, so this handler mainly sees a failure of
        // getStopUseCase; it ends loading and raises the error flag, and tryEmit on a
        // MutableStateFlow does not suspend.
        viewModelScope.launch(
            context = Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
                logger.error(throwable) { "Failed to load stop data for stopId=$stopId: ${throwable.message}" }
                isLoading.tryEmit(false)
                isError.tryEmit(true)
            }
        ) {
            // Clearing the error before loading starts makes a retry leave the error state at
            // once.
            isError.emit(false)
            isLoading.emit(true)
            val loadedStop = getStopUseCase(stopId)
            logger.info { "Loaded stop=${loadedStop?.stopName} (id=$stopId)" }
            stop.emit(loadedStop)

            // Poll the vehicles for this stop every REFRESH_RATE
            while (true) {
                // runCatching keeps one failed fetch from ending the polling loop; on failure the
                // previous vehicles stay visible.
                runCatching { getStopVehiclesUseCase(stopId) }.onSuccess { stopVehicles ->
                    logger.debug { "Updated vehicles for stopId=$stopId count=${stopVehicles?.vehicles?.size}" }
                    this@StopViewModel.stopVehicles.emit(stopVehicles)
                }.onFailure {
                    logger.warn(it) { "Failed to fetch vehicles for stopId=$stopId: ${it.message}" }
                    yield()
                }
                // Loading ends after the first poll whether it succeeded or not, so a failed first
                // fetch shows isLoading=false, isError=false and stopVehicles=null.
                isLoading.emit(false)
                delay(REFRESH_RATE)
            }
        }
    }

    fun toggleFavorite() {
        viewModelScope.launch {
            // Does nothing until the stop has been loaded.
            val stop = stop.value ?: return@launch
            val newValue = !stop.isFavorite
            logger.info { "Toggling favorite for stop=${stop.stopName} -> isFavorite=$newValue" }
            // The local copy changes only after this write returns, so if it throws the cached
            // stop keeps its old flag.
            setStopFavoriteUseCase(stop.stopId, newValue)
            this@StopViewModel.stop.emit(stop.copy(isFavorite = newValue))
        }
    }
}

/**
 * The wait counts from the end of one fetch, so polls start every 15 seconds plus the fetch time.
 */
private val REFRESH_RATE = 15.seconds

private val logger = KotlinLogging.logger("StopViewModel")
