/*
 * Renders a route's stops as a line diagram in a scrolling list. Stops places a Head cap before
 * and after the stop rows, and each Stop row draws a marker on a colored vertical bar beside a
 * clickable stop name. Both Stop and Head give the bar's column 0.3 of the width. Clicks hand the
 * stop's stopId back to the caller.
 */
package ro.callevo.bus.ui.route.stop

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.ic_open
import org.jetbrains.compose.resources.painterResource
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.Stop
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.theme.BusTheme
import ro.callevo.bus.ui.util.color

@Composable
fun Stops(
  stops: List<Stop>,
  transportType: Route.TransportType,
  modifier: Modifier = Modifier,
  onStopClick: (stopID: String) -> Unit
) {
  LazyColumn(
    modifier = modifier,
    contentPadding = PaddingValues(bottom = Dimens.spacingM)
  ) {
    // The same Head is emitted at both ends, so the line has a cap at the top and the bottom.
    item { Head(transportType) }

    // Lazy list keys must be unique, so two stops with the same stopId make the list throw.
    items(
      items = stops,
      key = { it.stopId }
    ) { stop -> Stop(transportType, stop, onClick = { onStopClick(stop.stopId) }) }

    item { Head(transportType) }
  }
}

@Composable
internal fun Stop(
  transportType: Route.TransportType,
  stop: Stop,
  onClick: () -> Unit
) {
  Row(
    modifier = Modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // The minimum intrinsic height sizes this Box to the padded marker, so the VerticalDivider
    // spans exactly that height; the Box stacks it over the marker's middle.
    Box(
      modifier = Modifier
        .weight(0.3f)
        .height(IntrinsicSize.Min),
      contentAlignment = Alignment.Center
    ) {
      // The theme color is read here because onDraw is not a composable scope.
      val color: Color = BusTheme.colorScheme.stop
      Canvas(
        modifier = Modifier
          .padding(Dimens.spacingM)
          .size(30.dp),
        onDraw = {
          drawArc(
            color = color,
            startAngle = -90f,
            sweepAngle = 180f,
            useCenter = true,
          )
        }
      )
      VerticalDivider(
        thickness = 10.dp,
        color = transportType.color
      )
    }

    // This overrides the row's Top alignment so the name is centered against the marker.
    Box(
      modifier = Modifier
        .weight(0.7f)
        .align(Alignment.CenterVertically),
      contentAlignment = Alignment.TopStart
    ) {
      TextButton(onClick = onClick) {
        Text(stop.stopName)
        Icon(
          painter = painterResource(Res.drawable.ic_open),
          contentDescription = null,
          modifier = Modifier
            .padding(start = Dimens.spacingS)
            .size(Dimens.spacingM)
        )
      }
    }
  }
}

@Composable
private fun Head(transportType: Route.TransportType) {
  // The 0.3 width matches the bar column's weight in Stop, so the cap is centered over the
  // vertical bar.
  Box(
    modifier = Modifier.fillMaxWidth(0.3f),
    contentAlignment = Alignment.Center
  ) {
    HorizontalDivider(
      modifier = Modifier.width(Dimens.spacingXL),
      thickness = 10.dp,
      color = transportType.color
    )
  }
}
