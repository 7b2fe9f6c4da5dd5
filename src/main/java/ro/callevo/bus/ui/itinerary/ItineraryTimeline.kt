/*
 * Renders a trip as a vertical Compose timeline. It shows a start node, then each leg as a walk or
 * transit segment, with numbered waypoint nodes placed before chosen legs, and an end node after
 * the last leg. ItineraryTimeline walks the legs in order and carries a running clock time from
 * node to node, starting from estimateStartEtaSeconds. TimelineNode, TimelineSegment and
 * TimelineIntermediateStops each start their rows with a column AXIS_WIDTH wide, so markers, dots
 * and lines fall on one vertical axis. Which intermediate-stop lists are open is kept in a state
 * map keyed by leg index, and that map is dropped when the itinerary changes.
 */
package ro.callevo.bus.ui.itinerary

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_walk_duration_distance
import bus.shared.generated.resources.direction_your_location
import bus.shared.generated.resources.ic_bus
import bus.shared.generated.resources.ic_itinerary_end
import bus.shared.generated.resources.ic_itinerary_start
import bus.shared.generated.resources.ic_open
import ro.callevo.bus.domain.DirectionEndpoint
import ro.callevo.bus.domain.Itinerary
import ro.callevo.bus.domain.Leg
import ro.callevo.bus.domain.Stop
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.RouteSmall
import ro.callevo.bus.ui.util.color
import ro.callevo.bus.ui.util.toClockTimeLabel

/**
 * Width of the left axis column in every row. TimelineIntermediateStops draws its line at half
 * this width, so the line meets the centered markers in the other rows.
 */
private val AXIS_WIDTH = 32.dp

/**
 * Expects points to hold the origin first and the destination last. The point at index i + 1 is
 * the waypoint for the i-th entry of segmentLegBoundaries. The route and stop callbacks receive
 * ids taken straight from the legs. If legs is empty, only the start node is drawn.
 */
@Composable
fun ItineraryTimeline(
    points: List<ItineraryPoint>,
    itinerary: Itinerary,
    modifier: Modifier = Modifier,
    onRouteClick: (routeId: String) -> Unit,
    onStopClick: (stopId: String) -> Unit,
) {
    // Falls back to the localized "your location" text when there are no points, when the first
    // label is blank, or when the first endpoint is the current location.
    val defaultOriginLabel = stringResource(Res.string.direction_your_location)
    val originLabel = points
        .firstOrNull()
        ?.let { point ->
            point.displayLabel
                .takeIf { it.isNotBlank() && point.endpoint !is DirectionEndpoint.CurrentLocation }
        }
        ?: defaultOriginLabel
    // Unlike the origin, the destination has no fallback: with no points it renders an empty
    // title.
    val destinationLabel = points.lastOrNull()?.displayLabel.orEmpty()

    // Maps leg index to waypoint point by pairing boundary entry i with points[i + 1], and skips
    // entries whose point is missing. For example, boundaries [3] with points [A, W, B] gives {3 →
    // W}, so W's badge is drawn just before leg 3. If two entries share a leg index, the later one
    // wins.
    val waypointByLegIndex = remember(itinerary, points) {
        buildMap {
            itinerary.segmentLegBoundaries.forEachIndexed { segmentIndex, legIndex ->
                points.getOrNull(segmentIndex + 1)?.let { put(legIndex, it) }
            }
        }
    }

    // These two are plain locals, not state. They are rebuilt on each recomposition and mutated as
    // the loop below runs, so their values depend on visiting the legs in order.
    var waypointNumber = 1
    var runningEtaSeconds = estimateStartEtaSeconds(itinerary)
    // A missing key means collapsed. The map is remembered on the itinerary only, so a new
    // itinerary closes every list, while a change to points alone keeps them.
    val expandedIntermediateStops = remember(itinerary) { mutableStateMapOf<Int, Boolean>() }

    Column(modifier = modifier.fillMaxWidth()) {
        TimelineNode(
            icon = painterResource(Res.drawable.ic_itinerary_start),
            iconTint = Color.Unspecified,
            title = originLabel,
            time = runningEtaSeconds.toClockTimeLabel(),
        )

        itinerary.legs.forEachIndexed { index, leg ->
            val isLastLeg = index == itinerary.legs.lastIndex
            // The waypoint shows the running time before this leg is applied, which is when the
            // previous leg ended.
            val waypointPoint = waypointByLegIndex[index]
            if (waypointPoint != null) {
                TimelineNode(
                    badge = waypointNumber,
                    title = waypointPoint.displayLabel,
                    time = runningEtaSeconds.toClockTimeLabel(),
                )
                // Badges count only the waypoints that are actually shown, starting at 1.
                waypointNumber++
            }

            when (leg) {
                is Leg.Walk -> {
                    // Walks are drawn as dots in the outline color, not as a solid line.
                    TimelineSegment(circles = true, color = MaterialTheme.colorScheme.outline) {
                        Text(
                            text = stringResource(
                                Res.string.direction_walk_duration_distance,
                                (leg.durationSeconds / 60).coerceAtLeast(1),
                                leg.distanceMeters,
                            ),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // Walks add their duration to the clock. Transit legs instead replace the
                    // clock with their absolute arrival time (see below).
                    runningEtaSeconds += leg.durationSeconds

                    // When a walk is the final leg, the destination node comes right after it.
                    if (isLastLeg) {
                        TimelineNode(
                            icon = painterResource(Res.drawable.ic_itinerary_end),
                            iconTint = Color.Unspecified,
                            title = destinationLabel,
                            time = runningEtaSeconds.toClockTimeLabel(),
                        )
                    }
                }

                is Leg.Transit -> {
                    // The board node shows the leg's own departure rather than the running clock.
                    // Any wait after the previous leg therefore shows up as a jump between the two
                    // times.
                    TimelineNode(
                        icon = painterResource(Res.drawable.ic_bus),
                        trailingIcon = painterResource(Res.drawable.ic_open),
                        title = leg.boardStop.stopName,
                        time = leg.departureEtaSeconds.toClockTimeLabel(),
                        onClick = { onStopClick(leg.boardStop.stopId) },
                    )
                    // Transit draws a solid line in its transport-type color.
                    TimelineSegment(
                        circles = false,
                        color = leg.route.transportType.color,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RouteSmall(
                                routeShortName = leg.route.routeShortName,
                                transportType = leg.route.transportType,
                                modifier = Modifier.size(32.dp),
                                onClick = { onRouteClick(leg.route.routeId) },
                            )
                            // The expand toggle appears only when the leg has intermediate stops.
                            // This keeps TimelineIntermediateStops from ever receiving an empty
                            // list.
                            if (leg.intermediateStops.isNotEmpty()) {
                                Row(
                                    modifier = Modifier.clickable {
                                        // Flips the leg's entry: a missing or false value becomes
                                        // true, and true becomes false.
                                        expandedIntermediateStops[index] =
                                            expandedIntermediateStops[index] != true
                                    },
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        text = "Ride ${leg.intermediateStops.size} stops",
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                    Icon(
                                        imageVector = if (expandedIntermediateStops[index] == true) {
                                            Icons.Filled.ExpandLess
                                        } else {
                                            Icons.Filled.ExpandMore
                                        },
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(start = Dimens.spacingXS)
                                            .size(18.dp),
                                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            }
                        }
                    }

                    // The stop list is drawn below the segment row, not inside it, so the list
                    // takes its own full-width rows.
                    if (expandedIntermediateStops[index] == true) {
                        TimelineIntermediateStops(
                            stops = leg.intermediateStops,
                            color = leg.route.transportType.color,
                            onStopClick = onStopClick,
                        )
                    }

                    // This sets the clock instead of adding to it, so a walk after this leg starts
                    // counting from the scheduled arrival.
                    runningEtaSeconds = leg.arrivalEtaSeconds

                    // On the last transit leg, the destination node takes the place of the
                    // alight-stop node. The alight stop is then not clickable.
                    if (isLastLeg) {
                        TimelineNode(
                            icon = painterResource(Res.drawable.ic_itinerary_end),
                            iconTint = Color.Unspecified,
                            title = destinationLabel,
                            time = runningEtaSeconds.toClockTimeLabel(),
                        )
                    } else {
                        TimelineNode(
                            icon = painterResource(Res.drawable.ic_bus),
                            trailingIcon = painterResource(Res.drawable.ic_open),
                            title = leg.alightStop.stopName,
                            time = runningEtaSeconds.toClockTimeLabel(),
                            onClick = { onStopClick(leg.alightStop.stopId) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one timeline row: a marker in the axis column, a bold title with an optional trailing
 * icon, and a single-line time at the end. For the marker, a badge wins over an icon, and an icon
 * wins over the plain dot.
 */
@Composable
private fun TimelineNode(
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    iconTint: Color = MaterialTheme.colorScheme.onSurface,
    trailingIcon: Painter? = null,
    badge: Int? = null,
    title: String,
    time: String,
    onClick: (() -> Unit)? = null,
) {
    // clickable is applied before padding, so the touch area also covers the vertical padding.
    // Rows without onClick get no click handling at all.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .let { base ->
                if (onClick != null) base.clickable(onClick = onClick) else base
            }
            .padding(vertical = Dimens.spacingXS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.width(AXIS_WIDTH),
            contentAlignment = Alignment.Center,
        ) {
            // The branch order sets the marker priority. A caller passing both badge and icon gets
            // only the badge.
            when {
                badge != null -> {
                    // A square badge with rounded corners, using inverted theme colors: onSurface
                    // for the fill and surface for the number.
                    Box(
                        modifier = Modifier
                            .size(22.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colorScheme.onSurface),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = badge.toString(),
                            color = MaterialTheme.colorScheme.surface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }

                icon != null -> {
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        tint = iconTint,
                    )
                }

                else -> {
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.onSurface),
                    )
                }
            }
        }

        // The title row takes the weighted space and the time is laid out after it, so the time
        // stays at the end edge however long the title is.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.spacingS),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                if (trailingIcon != null) {
                    Icon(
                        painter = trailingIcon,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = Dimens.spacingXS)
                            .size(16.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            Spacer(modifier = Modifier.width(Dimens.spacingS))
            // The time never wraps, so a long title shrinks its own space instead of pushing the
            // time onto a second line.
            Text(
                text = time,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/**
 * Lists a transit leg's intermediate stops as clickable rows over one continuous vertical line in
 * the route color. The line is thinner than the 6 dp segment line, and the dots are smaller than
 * node markers.
 */
@Composable
private fun TimelineIntermediateStops(
    stops: List<Stop>,
    color: Color,
    onStopClick: (stopId: String) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.spacingXS),
    ) {
        // matchParentSize lets the Canvas take the Column's measured size without adding to it, so
        // the line spans the full height of the stop rows.
        Canvas(modifier = Modifier.matchParentSize()) {
            // Half of AXIS_WIDTH matches the center of each row's axis Box, which starts at the
            // row's left edge with no extra offset.
            val centerX = AXIS_WIDTH.toPx() / 2f
            drawLine(
                color = color,
                start = Offset(centerX, 0f),
                end = Offset(centerX, size.height),
                strokeWidth = 4.dp.toPx(),
                cap = StrokeCap.Round,
            )
        }

        Column {
            // The whole row is clickable, and each row reports its own stop id.
            stops.forEach { stop ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onStopClick(stop.stopId) }
                        .padding(vertical = Dimens.spacingXS),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.width(AXIS_WIDTH),
                        contentAlignment = Alignment.Center,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(color),
                        )
                    }
                    Text(
                        text = stop.stopName,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Icon(
                        painter = painterResource(Res.drawable.ic_open),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = Dimens.spacingXS)
                            .size(14.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * Draws a leg's body: a 40 dp tall axis cell with either dots or a solid line, and the caller's
 * content to its right, vertically centered.
 */
@Composable
private fun TimelineSegment(
    circles: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(AXIS_WIDTH, 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            // fillMaxHeight inside the fixed 40 dp Box gives the Canvas a height of 40 dp.
            Canvas(modifier = Modifier
                .fillMaxHeight()
                .width(AXIS_WIDTH)
            ) {
                val centerX = size.width / 2f
                if (circles) {
                    val pointRadius = 3.dp.toPx()
                    // Spacing is a quarter of the height, so on a 40 dp cell the three dots sit at
                    // 10, 20 and 30 dp, centered in the cell.
                    val spacing = size.height * 0.25f
                    listOf(spacing, spacing * 2f, spacing * 3f).forEach { y ->
                        drawCircle(
                            color = color,
                            radius = pointRadius,
                            center = Offset(centerX, y),
                        )
                    }
                } else {
                    // The round caps reach half the stroke width past each end, so the line
                    // visibly joins the node rows above and below it.
                    drawLine(
                        color = color,
                        start = Offset(centerX, 0f),
                        end = Offset(centerX, size.height),
                        strokeWidth = 6.dp.toPx(),
                        cap = StrokeCap.Round,
                    )
                }
            }
        }

        Box(
            modifier = Modifier.padding(start = Dimens.spacingS),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

// Start time: first transit departure minus any leading walk, or the itinerary departure.
private fun estimateStartEtaSeconds(itinerary: Itinerary): Int {
    // The cast is sound because takeWhile only passes walk legs. With no legs at all, the sum is
    // 0.
    val leadingWalkSeconds = itinerary.legs
        .takeWhile { it is Leg.Walk }
        .sumOf { (it as Leg.Walk).durationSeconds }
    // Searches the whole list, not just the first leg. The first Transit found is always the leg
    // that ended the leading-walk run.
    val firstTransitDeparture = itinerary.legs
        .filterIsInstance<Leg.Transit>()
        .firstOrNull()
        ?.departureEtaSeconds
    // Leading walks are only the walk legs before the first non-walk leg, so walks after a transit
    // leg never move the start. For example, a 300 s walk and then a transit departing at 28800
    // gives a start of 28500. With no transit leg, every leg is a walk and the itinerary already
    // departs when the walk starts, so its departure is the start as it is.
    return firstTransitDeparture?.minus(leadingWalkSeconds) ?: itinerary.departureEtaSeconds
}
