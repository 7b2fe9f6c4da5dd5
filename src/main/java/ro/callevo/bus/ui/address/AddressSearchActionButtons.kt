/*
 * Renders the action row under an address search: an optional "my location" button and a "choose
 * on map" button that share the row's width equally. The location button exists only when
 * hasGeoLocationFeature is true. It is enabled only when permission is granted and a current
 * location label is known. Clicks go straight to the caller's callbacks, and the composable keeps
 * no state of its own.
 */
package ro.callevo.bus.ui.address

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_my_location

import org.jetbrains.compose.resources.stringResource

import ro.callevo.bus.ui.Dimens

@Composable
fun AddressSearchActionButtons(
    hasGeoLocationFeature: Boolean,
    hasLocationPermission: Boolean,
    currentLocationLabel: String?,
    onMyLocationPick: (String) -> Unit,
    onChooseOnMapClick: () -> Unit
) {
    // IntrinsicSize.Min height, together with fillMaxHeight on each button, makes both buttons as
    // tall as the taller one, for example when the location button shows a second text line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.spacingM)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (hasGeoLocationFeature) {
            val locationLabel = stringResource(Res.string.direction_my_location)
            // On click it passes the current location label, or the localized "my location" text
            // when that label is null.
            Button(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                onClick = { onMyLocationPick(currentLocationLabel ?: locationLabel) },
                enabled = hasLocationPermission && currentLocationLabel != null
            ) {
                // The icon is decorative, so the visible label beside it carries the meaning for
                // accessibility.
                Icon(Icons.Default.MyLocation, contentDescription = null)
                Spacer(Modifier.width(Dimens.spacingS))
                // Weighting the column inside the button's content row gives it the width left
                // after the icon, so long text is clipped or scrolled instead of pushing the icon
                // out.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = locationLabel,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The address line is single-line and unwrapped, so basicMarquee scrolls a
                    // long label horizontally instead of cutting it off.
                    if (currentLocationLabel != null) {
                        Text(
                            modifier = Modifier.basicMarquee(),
                            text = currentLocationLabel,
                            softWrap = false,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }

        // When the location button is absent, this weighted button alone fills the full row width.
        OutlinedButton(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            onClick = onChooseOnMapClick
        ) {
            Text("Choose on Map")
        }
    }
}
