/*
 * Holds three composable lambdas, each created once when the object initializes and shared by all
 * callers: a search icon, a hint text read from string resources, and an empty block that runs
 * with a ColumnScope receiver.
 */
package ro.callevo.bus.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import bus.composeapp.generated.resources.Res
import bus.composeapp.generated.resources.hint_search
import org.jetbrains.compose.resources.stringResource

internal object `ComposableSingletons$StopListKt` {
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-1098018055`: @Composable () -> Unit = composableLambdaInstance(-1098018055, false, @Composable {
        // A null content description gives the icon no accessibility label of its own.
        Icon(Icons.Default.Search, contentDescription = null)
    }) as @Composable () -> Unit

    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-209980518`: @Composable () -> Unit = composableLambdaInstance(-209980518, false, @Composable {
        // The hint text is looked up each time the lambda composes, not when the object
        // initializes.
        Text(stringResource(Res.string.hint_search))
    }) as @Composable () -> Unit

    // Empty search bar content
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$929707845`: @Composable ColumnScope.() -> Unit = composableLambdaInstance(929707845, false, @Composable fun ColumnScope.() {
    }) as @Composable ColumnScope.() -> Unit
}
