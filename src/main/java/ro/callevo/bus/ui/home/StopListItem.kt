/*
 * Renders one Stop as a card whose text is the click target, and passes the stop's id to the
 * optional callback.
 */
package ro.callevo.bus.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import ro.callevo.bus.domain.Stop
import ro.callevo.bus.ui.Dimens

/**
 * One stop of the stop list: a card with the stop name; a click passes the stopId to onClick.
 */
@Composable
fun StopListItem(
    stop: Stop,
    modifier: Modifier = Modifier,
    onClick: ((String) -> Unit)? = null,
) {
    // The card always fills its width, because fillMaxWidth follows the caller's modifier.
    Card(modifier = modifier.fillMaxWidth()) {
        // Padding comes after clickable, so the whole padded area responds to taps. When onClick
        // is null, the text is disabled rather than clickable. onClickLabel reuses the stop name
        // for accessibility services.
        Text(
            text = stop.stopName,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = onClick != null,
                    onClickLabel = stop.stopName,
                    role = Role.Button,
                    onClick = { onClick?.invoke(stop.stopId) },
                )
                .padding(Dimens.spacingL),
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
