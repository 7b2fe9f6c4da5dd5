/*
 * Renders one route option as a tappable card: a scrolling row of leg icons with waypoint badges,
 * then the total duration and a chevron, then the departure–arrival time range, the first transit
 * leg's boarding time and stop, and a live-or-estimate indicator, closed by a divider.
 * ItineraryCard reads everything from the Itinerary and the optional points list, and private
 * helpers derive the labels. StepSequence matches points to leg indices through
 * segmentLegBoundaries and keeps that map as its only remembered state, rebuilt when itinerary or
 * points change.
 */
package ro.callevo.bus.ui.itinerary

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_departure_from
import bus.shared.generated.resources.direction_estimate
import bus.shared.generated.resources.direction_live

import org.jetbrains.compose.resources.stringResource

import ro.callevo.bus.domain.Itinerary
import ro.callevo.bus.domain.Leg
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.RouteSmall
import ro.callevo.bus.ui.util.timeRangeLabel
import ro.callevo.bus.ui.util.toClockTimeLabel

/**
 * Tapping anywhere on the card calls onClick. isSelected only switches the time range to bold, and
 * with the default empty points no waypoint badges appear.
 */
@Composable
fun ItineraryCard(
    itinerary: Itinerary,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    points: List<ItineraryPoint> = emptyList(),
    onClick: () -> Unit,
) {
    // clickable comes before the padding calls, so the touch area and ripple include the padded
    // margin. Only top padding is set here, because the bottom gap comes from the indicator row's
    // bottom padding.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingL)
            .padding(top = Dimens.spacingL),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingXS),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the step sequence only the width left after the duration text and
            // chevron, and its marquee scrolls whatever does not fit.
            StepSequence(
                itinerary = itinerary,
                points = points,
                modifier = Modifier.weight(1f),
            )
            Text(
                totalDurationLabel(itinerary),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Icon(
                Icons.Default.ChevronRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // Departure and arrival time range
        Text(
            text = timeRangeLabel(
                itinerary.departureEtaSeconds,
                itinerary.arrivalEtaSeconds,
            ),
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyLarge,
        )

        // Departure info of the first transit leg, if any
        departureInfoLabel(itinerary)?.let { departureInfo ->
            Text(
                text = departureInfo,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // Live or estimated data indicator
        Row(
            modifier = Modifier.padding(bottom = Dimens.spacingS),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingXS),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Live data shows a smaller dot in the error colour, while estimates show a larger
            // clock icon in the muted colour.
            Icon(
                imageVector = if (itinerary.usesLiveData) Icons.Default.FiberManualRecord else Icons.Default.Schedule,
                contentDescription = null,
                modifier = if (itinerary.usesLiveData) Modifier.size(10.dp) else Modifier.size(14.dp),
                tint = if (itinerary.usesLiveData) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
            )
            Text(
                stringResource(if (itinerary.usesLiveData) Res.string.direction_live else Res.string.direction_estimate),
                color = if (itinerary.usesLiveData) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                fontStyle = FontStyle.Italic,
                style = MaterialTheme.typography.labelLarge,
            )
        }

        // This padding adds to the column's own horizontal padding, so the divider is inset twice
        // on each side.
        HorizontalDivider(modifier = Modifier.padding(horizontal = Dimens.spacingL))
    }
}

// region Step Sequence

/**
 * Renders the leg sequence as a compact row of small icons.
 * A numbered badge is inserted before each leg that follows a waypoint visit.
 */
@Composable
private fun StepSequence(
    itinerary: Itinerary,
    points: List<ItineraryPoint>,
    modifier: Modifier = Modifier,
) {
    // Map leg index -> waypoint point visited before that leg (if any)
    val waypointAtLeg = remember(itinerary, points) {
        // Boundary i is paired with points[i + 1], so points[0] never gets a badge and boundaries
        // without a matching point are dropped. For example, boundaries [2, 4] with three points
        // map leg 2 to points[1] and leg 4 to points[2]. If two boundaries name the same leg, the
        // later put overwrites the earlier one.
        buildMap {
            itinerary.segmentLegBoundaries.forEachIndexed { boundaryIndex, legIndex ->
                points.getOrNull(boundaryIndex + 1)?.let { put(legIndex, it) }
            }
        }
    }

    // Each composition resets this counter and increments it while it lays out the row. Badges are
    // therefore numbered 1, 2, … in leg order, whichever point each one stands for.
    var waypointNumber = 1
    Row(
        modifier = modifier.basicMarquee(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingXS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Walk minutes use integer division and never drop below 1, so 45 s shows 1 and 150 s
        // shows 2.
        itinerary.legs.forEachIndexed { index, leg ->
            when (leg) {
                is Leg.Walk -> {
                    Icon(
                        Icons.AutoMirrored.Filled.DirectionsWalk,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Text(
                        text = (leg.durationSeconds / 60).coerceAtLeast(1).toString(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }

                is Leg.Transit -> RouteSmall(
                    routeShortName = leg.route.routeShortName,
                    transportType = leg.route.transportType,
                    modifier = Modifier.size(32.dp),
                )
            }

            // Separators go only between legs. When the next leg has a waypoint, an extra chevron
            // and a badge come before the usual chevron. Because the key checked is index + 1, a
            // waypoint mapped to leg 0 never gets a badge.
            if (index != itinerary.legs.lastIndex) {
                if (waypointAtLeg.containsKey(index + 1)) {
                    // Waypoint boundary: chevron → numeric badge → chevron
                    Icon(
                        Icons.Default.ChevronRight,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    WaypointBadge(number = waypointNumber++)
                }
                Icon(
                    Icons.Default.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/** Small filled rounded-square badge showing the waypoint visit order number. */
@Composable
private fun WaypointBadge(number: Int) {
    // The badge swaps the surface colours, drawing surface-coloured text on an onSurface
    // background, so it stands out from the muted icons beside it.
    Box(
        modifier = Modifier
            .size(18.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.onSurface),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = number.toString(),
            color = MaterialTheme.colorScheme.surface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

// endregion

private fun totalDurationLabel(itinerary: Itinerary): String {
    // A negative span is clamped to 0, and the division rounds down, so 1799 seconds shows "29
    // min".
    val minutes = (itinerary.arrivalEtaSeconds - itinerary.departureEtaSeconds)
        .coerceAtLeast(0) / 60
    return "$minutes min"
}

@Composable
private fun departureInfoLabel(itinerary: Itinerary): String? {
    // If there is no transit leg the function returns null, so an all-walking itinerary shows no
    // departure line. The function is composable because stringResource needs a composition.
    val firstTransitLeg = itinerary.legs.filterIsInstance<Leg.Transit>().firstOrNull() ?: return null
    return stringResource(
        Res.string.direction_departure_from,
        firstTransitLeg.departureEtaSeconds.toClockTimeLabel(),
        firstTransitLeg.boardStop.stopName,
    )
}
