/*
 * Keeps a composable lambda drawing LoadingScreen, passing nothing.
 */
package ro.callevo.bus.ui.core

import androidx.compose.runtime.Composable

internal val `lambda--680397896`: @Composable () -> Unit = @Composable {
    LoadingScreen()
}
