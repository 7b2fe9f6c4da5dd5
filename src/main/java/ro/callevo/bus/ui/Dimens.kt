/*
 * Spacing scale in dp, from 3 up to 24, used by screens for padding.
 */
package ro.callevo.bus.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimens {
    val spacingXL: Dp = 24.dp
    val spacingL: Dp = 16.dp
    val spacingM: Dp = 12.dp
    val spacingS: Dp = 6.dp
    val spacingXS: Dp = 3.dp
}
