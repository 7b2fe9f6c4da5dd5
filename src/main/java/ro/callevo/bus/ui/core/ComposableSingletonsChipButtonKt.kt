package ro.callevo.bus.ui.core

import androidx.compose.runtime.Composable
import bus.composeapp.generated.resources.Res
import bus.composeapp.generated.resources.bike
import bus.composeapp.generated.resources.ic_bike

/**
 * The first argument is false and onClick is a no-op, so tapping changes nothing.
 */
internal val `lambda-1392744422`: @Composable () -> Unit = @Composable {
    ChipButton(
        false,
        imageRes = Res.drawable.ic_bike,
        textRes = Res.string.bike,
        onClick = {}
    )
}
