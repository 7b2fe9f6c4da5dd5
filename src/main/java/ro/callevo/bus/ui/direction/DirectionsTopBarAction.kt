/*
 * Shows a clickable image in the directions top bar when remote config enables it. Tapping the
 * image opens a link taken from string resources.
 */
package ro.callevo.bus.ui.direction

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.ic_buy_coffee
import bus.shared.generated.resources.url_buy_me_a_coffee
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import unnamed.RemoteConfig

@Composable
fun RowScope.DirectionsTopBarAction() {
    // When the flag is off, nothing is emitted into the row. The flag is checked again on each
    // recomposition.
    if (RemoteConfig.isBuyMeACoffeeEnabled()) {
        // Composition locals and string resources must be read during composition, so they are
        // captured here for the click lambda.
        val uriHandler = LocalUriHandler.current
        val buyCoffeeUrl = stringResource(Res.string.url_buy_me_a_coffee)
        // runCatching swallows any exception from openUri, so a failed link open does not crash
        // the tap.
        Image(
            painter = painterResource(Res.drawable.ic_buy_coffee),
            contentDescription = null,
            modifier = Modifier
                .width(100.dp)
                .clickable { runCatching { uriHandler.openUri(buyCoffeeUrl) } },
        )
    }
}
