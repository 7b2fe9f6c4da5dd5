/*
 * Supplies a preview wrapper that renders the given content inside BusTheme.
 */
package ro.callevo.bus.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewWrapperProvider

class ThemePreviewWrapper : PreviewWrapperProvider {
    @Composable
    override fun Wrap(content: @Composable (() -> Unit)) = BusTheme { content() }
}
