/*
 * Stores two composable lambdas: one draws the try-again label from string resources, the other an
 * ErrorTryAgainScreen whose retry does nothing.
 */
package ro.callevo.bus.ui.core

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import bus.composeapp.generated.resources.Res
import bus.composeapp.generated.resources.tryAgain
import org.jetbrains.compose.resources.stringResource

/**
 * The RowScope receiver means it can only be invoked inside a RowScope.
 */
internal val `lambda--566736661`: @Composable RowScope.() -> Unit = @Composable {
    Text(text = stringResource(Res.string.tryAgain))
}

internal val `lambda-628628132`: @Composable () -> Unit = @Composable {
    ErrorTryAgainScreen(onTryAgain = {})
}
