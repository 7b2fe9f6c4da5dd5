/*
 * Draws a transit route's short name as a tappable card, with a coloured vertical stripe on its
 * left whose colour comes from the route's transport type. RouteShort and RouteSmall build the
 * same layout: a Card, a clickable Row, a stripe, then centred bold text. They differ only in
 * stripe thickness, card shape and text style. Each has a themed preview.
 */
package ro.callevo.bus.ui.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewWrapper
import androidx.compose.ui.unit.dp
import ro.callevo.bus.domain.Route
import ro.callevo.bus.ui.theme.ThemePreviewWrapper
import ro.callevo.bus.ui.util.color

/**
 * The card's content description and the click label both use the route name, so accessibility
 * services announce the same text. onClick defaults to a no-op, but the row is still made
 * clickable, so it is always exposed as a button.
 */
@Composable
fun RouteShort(
    routeShortName: String,
    transportType: Route.TransportType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Card(modifier = modifier.semantics { contentDescription = routeShortName }) {
        Row(
            modifier = Modifier.clickable(
                onClickLabel = routeShortName,
                role = Role.Button,
                onClick = onClick,
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // fillMaxHeight lets the stripe take the full height the row is given. When the card
            // has a fixed size, the stripe therefore runs the card's whole height.
            VerticalDivider(
                modifier = Modifier.fillMaxHeight(),
                thickness = 10.dp,
                color = transportType.color,
            )
            // The text is the row's only weighted child, so it takes all the width left after the
            // stripe whatever the 0.5 value. Centre alignment then places the name in that
            // remaining space.
            Text(
                text = routeShortName,
                modifier = Modifier.weight(0.5f),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }
}

@PreviewWrapper(wrapper = ThemePreviewWrapper::class)
@Preview
@Composable
fun RouteShortPreview() {
    RouteShort(
        routeShortName = "24B",
        transportType = Route.TransportType.Bus,
        modifier = Modifier.size(100.dp),
    )
}

/**
 * Compact variant of RouteShort: a 5 dp stripe, the theme's small card shape and labelMedium text.
 */
@Composable
fun RouteSmall(
    routeShortName: String,
    transportType: Route.TransportType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Card(
        modifier = modifier.semantics { contentDescription = routeShortName },
        shape = MaterialTheme.shapes.small,
    ) {
        Row(
            modifier = Modifier.clickable(
                onClickLabel = routeShortName,
                role = Role.Button,
                onClick = onClick,
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            VerticalDivider(
                modifier = Modifier.fillMaxHeight(),
                thickness = 5.dp,
                color = transportType.color,
            )
            Text(
                text = routeShortName,
                modifier = Modifier.weight(0.5f),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

@PreviewWrapper(wrapper = ThemePreviewWrapper::class)
@Preview
@Composable
fun RouteSmallPreview() {
    // The 72 dp square here, against 100 dp for RouteShort, shows the compact variant at a smaller
    // footprint.
    RouteSmall(
        routeShortName = "24B",
        transportType = Route.TransportType.Bus,
        modifier = Modifier.size(72.dp),
    )
}
