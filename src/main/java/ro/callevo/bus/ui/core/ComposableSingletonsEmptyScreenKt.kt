/*
 * Stores a composable lambda that shows LoadingScreen with no arguments.
 */
package ro.callevo.bus.ui.core

import androidx.compose.runtime.Composable

internal val `lambda--401336057`: @Composable () -> Unit = @Composable {
    LoadingScreen()
}
