/*
 * Draws a tappable card for a transit route: a coloured leading bar beside a centred column with
 * the short name in bold and the full name beneath it. One "short - full" string is used both as
 * the card's content description and as the click label, so accessibility services read the same
 * text. A preview renders a sample bus route inside the theme wrapper.
 */
package ro.callevo.bus.ui.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.theme.ThemePreviewWrapper
import ro.callevo.bus.ui.util.color

@Composable
fun RouteLong(
    routeShortName: String,
    routeName: String,
    transportType: Route.TransportType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Built once for both uses; for example "24B" and "Vivo - Iulius Mall" give "24B - Vivo -
    // Iulius Mall".
    val description = "$routeShortName - $routeName"
    // The caller's modifier goes on the Card, so any size or padding it sets applies outside the
    // clickable row.
    Card(
        modifier.semantics {
            contentDescription = description
        }
    ) {
        // IntrinsicSize.Min makes the row as tall as its content needs, which gives the divider's
        // fillMaxHeight a bounded height equal to the text column. The default no-op onClick keeps
        // the row clickable even when no handler is passed.
        Row(
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .clickable(
                    onClickLabel = description,
                    role = Role.Button,
                    onClick = onClick,
                ), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            // A 10 dp colour bar on the leading edge marks the transport type, taking its colour
            // from transportType.color.
            VerticalDivider(
                modifier = Modifier.fillMaxHeight(),
                thickness = 10.dp,
                color = transportType.color
            )
            // The Row measures the 10 dp bar first, so fillMaxWidth here takes only the width that
            // is left.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(Dimens.spacingM),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = routeShortName,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall
                )
                // The full name uses the default text style, so it reads smaller than the headline
                // short name above it.
                Text(text = routeName, textAlign = TextAlign.Center)
            }
        }
    }

}

/**
 * The wrapper applies the app theme so the preview's colours and typography match real use.
 */
@PreviewWrapper(wrapper = ThemePreviewWrapper::class)
@Preview
@Composable
fun RouteLongPreview() {
    RouteLong(
        routeShortName = "24B",
        routeName = "Vivo - Iulius Mall",
        transportType = Route.TransportType.Bus
    )
}
