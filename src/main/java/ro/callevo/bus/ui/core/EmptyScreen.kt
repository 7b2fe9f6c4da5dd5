package ro.callevo.bus.ui.core

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import bus.composeapp.generated.resources.Res
import bus.composeapp.generated.resources.noData
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.theme.BusTheme

/**
 * Fills all available space and centres the text; the default message comes from string resources,
 * so it follows the current locale.
 */
@Composable
fun EmptyScreen(modifier: Modifier = Modifier, text: String = stringResource(Res.string.noData)) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(text)
    }
}

@Preview
@Composable
private fun PreviewLoading() {
    BusTheme {}
}
