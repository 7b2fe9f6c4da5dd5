/*
 * Holds seven app-specific transport and map colors. Each color sits in its own Compose mutable
 * state and is exposed through a read-only getter. An instance is passed down the tree by
 * ProvideBusColorScheme and read through BusTheme.colorScheme.
 */
package ro.callevo.bus.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

@Stable
class BusColorScheme(
    transportTypeBus: Color,
    transportTypeTram: Color,
    transportTypeTrolleybus: Color,
    stop: Color,
    stopWayPath: Color,
    stopRoundWayPath: Color,
    mapPointPicker: Color
) {
    /**
     * The states are private and only read in this class, so each color keeps its constructor
     * value. Reads during composition are still tracked by the snapshot system.
     */
    private val transportTypeBusState = mutableStateOf(transportTypeBus)
    private val transportTypeTramState = mutableStateOf(transportTypeTram)
    private val transportTypeTrolleybusState = mutableStateOf(transportTypeTrolleybus)
    private val stopState = mutableStateOf(stop)
    private val stopWayPathState = mutableStateOf(stopWayPath)
    private val stopRoundWayPathState = mutableStateOf(stopRoundWayPath)

    private val mapPointPickerState = mutableStateOf(mapPointPicker)

    val transportTypeBus: Color get() = transportTypeBusState.value
    val transportTypeTram: Color get() = transportTypeTramState.value
    val transportTypeTrolleybus: Color get() = transportTypeTrolleybusState.value
    val stop: Color get() = stopState.value
    val stopWayPath: Color get() = stopWayPathState.value
    val stopRoundWayPath: Color get() = stopRoundWayPathState.value
    val mapPointPicker: Color get() = mapPointPickerState.value
}
