/*
 * Shows a sponsor image, loaded from a URL and fitted inside a clickable surface. A click first
 * calls the caller's callback, then tries to open the sponsor link.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import coil3.compose.AsyncImage

@Composable
fun Sponsor(modifier: Modifier, text: String, link: String, imageUrl: String, onClick: () -> Unit) {
    // The URI handler comes from composition, so it is a remember key next to onClick and link,
    // and the click lambda is rebuilt when any of them changes.
    val uriHandler = LocalUriHandler.current
    // Opening the link may fail (e.g. no handler); such failures are ignored
    val onClickFn: () -> Unit = remember(onClick, uriHandler, link) {
        {
            // The callback runs first, so it still fires when opening the link fails.
            onClick()
            runCatching { uriHandler.openUri(link) }
        }
    }

    Surface(
        modifier = modifier.clickable(onClick = onClickFn),
        content = {
            AsyncImage(
                model = imageUrl,
                contentDescription = text,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    )
}
