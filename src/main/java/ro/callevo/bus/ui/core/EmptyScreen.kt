/*
 * Shows a centred placeholder for screens with nothing to display, with an optional decorative
 * icon above a message.
 */
package ro.callevo.bus.ui.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import bus.composeapp.generated.resources.Res
import bus.composeapp.generated.resources.noData
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.theme.BusTheme

/**
 * Fills all available space and centres the text, under the icon when one is given; the default
 * message comes from string resources, so it follows the current locale.
 */
@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    icon: DrawableResource? = null,
    text: String = stringResource(Res.string.noData),
) {
    // The caller's modifier comes first in the chain, so any padding or size it sets applies
    // before fillMaxSize takes the remaining space.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // spacedBy adds the gap only between children, so without an icon the text sits alone with
        // no extra offset.
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingM),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription makes accessibility services skip the icon, leaving the
            // text to carry the meaning.
            if (icon != null) Icon(painter = painterResource(icon), contentDescription = null)
            Text(text)
        }
    }
}

@Preview
@Composable
private fun PreviewLoading() {
    BusTheme {}
}
