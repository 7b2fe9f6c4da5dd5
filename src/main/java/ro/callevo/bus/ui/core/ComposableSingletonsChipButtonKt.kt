/*
 * Keeps a ready composable lambda that draws one ChipButton with bike image and text.
 */
package ro.callevo.bus.ui.core

import androidx.compose.runtime.Composable
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.bike
import bus.shared.generated.resources.ic_bike

internal val chipButtonSample: @Composable () -> Unit = @Composable {
    // False is the first positional argument, and the click does nothing.
    ChipButton(
        false,
        image = Res.drawable.ic_bike,
        text = Res.string.bike,
        onClick = {}
    )
}
