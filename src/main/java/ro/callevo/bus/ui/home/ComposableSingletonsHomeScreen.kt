/*
 * Holds one composable lambda, created once when the object initializes, that draws the recorder
 * drawable as an icon, so all callers share a single instance.
 */
package ro.callevo.bus.ui.home

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import bus.composeapp.generated.resources.Res
import bus.composeapp.generated.resources.ic_recorder
import bus.composeapp.generated.resources.map
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object `ComposableSingletons$HomeScreenKt` {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-2132968904`: @Composable () -> Unit = composableLambdaInstance(-2132968904, false, @Composable {
        // Color.Unspecified skips the default tint, keeping the drawable's own colors.
        Icon(
            painter = painterResource(Res.drawable.ic_recorder),
            contentDescription = stringResource(Res.string.map),
            tint = Color.Unspecified,
        )
    }) as @Composable () -> Unit
}
