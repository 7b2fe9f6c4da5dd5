/*
 * Renders an itinerary screen: a map showing the itinerary's legs as lines and its endpoints and
 * stops as markers, above a bottom sheet with a one-row leg summary and the leg timeline.
 * ItineraryContent holds the only local state, the map type, and passes the same points and
 * itinerary to both the map helpers and the sheet. itinerarySegments turns each leg into one
 * polyline, while itineraryMarkers merges endpoint markers built from points with stop and walk
 * markers built from the legs, then drops duplicates. Stop clicks reach both the map and the
 * timeline; route clicks reach only the timeline.
 */
package ro.callevo.bus.ui.itinerary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_map_layers
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.domain.DirectionEndpoint
import ro.callevo.bus.domain.GeoPoint
import ro.callevo.bus.domain.Itinerary
import ro.callevo.bus.domain.Leg
import ro.callevo.bus.domain.toGeoPoint
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.util.color
import ro.callevo.bus.ui.util.toClockTimeLabel
import unnamed.ItineraryMapView
import unnamed.MapMarker
import unnamed.MapMarkerKind
import unnamed.MapScaffold
import unnamed.MapScaffoldContentMode
import unnamed.MapSegment
import unnamed.MapType

/**
 * Grey used for the dashed walking segments; transit segments take their color from the route's
 * transport type instead.
 */
private val WALK_PATH_COLOR = Color(0xFF8A8A8A)
/**
 * Itinerary view: the map with a map type toggle; the sheet below it shows the itinerary header
 * and the leg timeline.
 */
@Composable
fun ItineraryContent(
    points: List<ItineraryPoint>, itinerary: Itinerary, modifier: Modifier = Modifier,
    onRouteClick: (String) -> Unit, onStopClick: (String) -> Unit,
) {
    // Plain remember, so the chosen map type survives recomposition but goes back to Normal when
    // this composable leaves composition.
    var mapType by remember { mutableStateOf(MapType.Normal) }

    MapScaffold(
        modifier = modifier.fillMaxSize(),
        contentMode = MapScaffoldContentMode.BottomSheet,
        mapContent = { contentModifier ->
            // The toggle sits beside the map, not over it: without interop blending (Linux) the
            // Swing map covers Compose content drawn over it.
            Row(modifier = contentModifier, verticalAlignment = Alignment.Top) {
                // The map takes all the width the toggle button leaves free. Segments are rebuilt
                // on every recomposition, while markers are cached per points and itinerary.
                ItineraryMapView(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    segments = itinerarySegments(itinerary),
                    markers = itineraryMarkers(points, itinerary),
                    mapType = mapType,
                    onStopClick = onStopClick,
                )
                
                // The toggle only flips between Normal and Satellite; any other map type is
                // replaced by Normal on the next click.
                SmallFloatingActionButton(
                    onClick = {
                        mapType = if (mapType == MapType.Normal) {
                            MapType.Satellite
                        } else {
                            MapType.Normal
                        }
                    },
                    modifier = Modifier.padding(Dimens.spacingM),
                    containerColor = MaterialTheme.colorScheme.surface,
                    content = {
                        Icon(Icons.Default.Layers, contentDescription = stringResource(Res.string.direction_map_layers))
                    }
                )
            }
        },
        bottomSheetContent = {
            ItineraryBottomSheetContent(
                points = points,
                itinerary = itinerary,
                modifier = Modifier.fillMaxWidth(),
                onRouteClick = onRouteClick,
                onStopClick = onStopClick
            )
        }
    )
}

/**
 * Stacks a fixed summary header above the timeline, so only the timeline scrolls.
 */
@Composable
private fun ItineraryBottomSheetContent(
    points: List<ItineraryPoint>,
    itinerary: Itinerary,
    modifier: Modifier = Modifier,
    onRouteClick: (String) -> Unit,
    onStopClick: (String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ItinerarySheetHeader(
            points = points,
            itinerary = itinerary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingM, vertical = Dimens.spacingS)
        )
        HorizontalDivider()
        // verticalScroll comes before padding, so the padding sits inside the scrolled content and
        // scrolls with it.
        ItineraryTimeline(
            points = points,
            itinerary = itinerary,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(Dimens.spacingM),
            onRouteClick = onRouteClick,
            onStopClick = onStopClick
        )
    }
}

/**
 * Shows one icon per leg in order, with a numbered badge before each leg that starts a segment,
 * plus the total trip minutes and the arrival clock time on the right.
 */
@Composable
private fun ItinerarySheetHeader(
    points: List<ItineraryPoint>,
    itinerary: Itinerary,
    modifier: Modifier = Modifier
) {
    // First leg of each segment -> 1-based waypoint number shown before it
    val waypointNumberByLegIndex = remember(itinerary) {
        // Each entry in segmentLegBoundaries is the leg index at which a segment starts. For
        // example, [0, 3] gives {0: 1, 3: 2}, so badge 1 appears before the first leg and badge 2
        // before the fourth. If two segments start at the same leg, the later number wins.
        buildMap {
            itinerary.segmentLegBoundaries.forEachIndexed { segmentIndex, firstLegOfSegment ->
                put(firstLegOfSegment, segmentIndex + 1)
            }
        }
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FlowRow(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingXS),
            verticalArrangement = Arrangement.Center
        ) {
            itinerary.legs.forEachIndexed { legIndex, leg ->
                val waypointNumber = waypointNumberByLegIndex[legIndex]
                // A leg that starts a segment gets its badge and a chevron before the leg's own
                // icon.
                if (waypointNumber != null) {
                    Box(
                        modifier = Modifier.size(20.dp).clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colorScheme.onSurface),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = waypointNumber.toString(),
                            color = MaterialTheme.colorScheme.surface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    Icon(
                        imageVector = Icons.Default.ChevronRight,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                when (leg) {
                    is Leg.Transit -> {
                        Icon(
                            imageVector = Icons.Default.DirectionsBus,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    is Leg.Walk -> Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.DirectionsWalk,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Spacer(Modifier.size(Dimens.spacingXS))
                        // Walk time in whole minutes, rounded down but never below 1. For example,
                        // 30 seconds gives 0, which is raised to 1, and 150 seconds gives 2.
                        Text(
                            text = "${(leg.durationSeconds / 60).coerceAtLeast(1)}",
                            modifier = Modifier.padding(top = Dimens.spacingL),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
                // Chevrons go only between legs, so the last leg has none after it.
                if (legIndex != itinerary.legs.lastIndex) {
                    Icon(
                        imageVector = Icons.Default.ChevronRight,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            // The difference is clamped to zero before dividing, so an arrival earlier than
            // departure shows 0 min. Integer division floors the result, so 1790 seconds shows 29
            // min.
            Text(
                text = "${(itinerary.arrivalEtaSeconds - itinerary.departureEtaSeconds).coerceAtLeast(0) / 60} min",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = itinerary.arrivalEtaSeconds.toClockTimeLabel(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Produces one segment per leg, in leg order: transit legs are drawn solid in their route's color
 * and walk legs are drawn dashed in grey.
 */
@Composable
private fun itinerarySegments(itinerary: Itinerary): List<MapSegment> = buildList {
    itinerary.legs.forEach { leg ->
        when (leg) {
            is Leg.Transit -> {
                // Uses the leg's shape points when there are any; with an empty shape, the line is
                // drawn straight from the boarding stop to the alighting stop.
                val pts = leg.shape.takeIf { it.isNotEmpty() }
                    ?.map { GeoPoint(it.latitude, it.longitude) }
                    ?: listOf(leg.boardStop.toGeoPoint(), leg.alightStop.toGeoPoint())
                add(MapSegment(pts, leg.route.transportType.color, false))
            }
            is Leg.Walk -> add(
                MapSegment(
                    leg.path.takeIf { it.size >= 2 } ?: listOf(leg.from, leg.to),
                    WALK_PATH_COLOR,
                    dashed = true
                )
            )
        }
    }
}

/**
 * Cached per points and itinerary, so markers are rebuilt only when one of them changes.
 */
@Composable
private fun itineraryMarkers(
    points: List<ItineraryPoint>, itinerary: Itinerary,
): List<MapMarker> = remember(points, itinerary) {
    // Counts only waypoint markers that are actually created, so a point with no endpoint does not
    // use up a number.
    var waypointNumber = 1
    val pointMarkers = points.mapIndexedNotNull { i, point ->
        val endpoint = point.endpoint ?: return@mapIndexedNotNull null
        // The first point is always Origin, even when the list has a single point. Only a later
        // point at the last index becomes Destination.
        val kind = when {
            i == 0 -> MapMarkerKind.Origin
            i == points.lastIndex -> MapMarkerKind.Destination
            else -> MapMarkerKind.Waypoint
        }
        val number = if (kind == MapMarkerKind.Waypoint) waypointNumber++ else null
        // A blank display label falls back to the endpoint's own label. Only endpoints at a stop
        // carry a stopId, which makes those markers clickable as stops.
        MapMarker(
            point = endpoint.geoPoint(),
            label = point.displayLabel.ifBlank { endpoint.fallbackLabel() },
            kind = kind,
            number = number,
            stopId = (endpoint as? DirectionEndpoint.AtStop)?.stop?.stopId,
        )
    }

    val legMarkers = itinerary.legs.flatMap { leg ->
        when (leg) {
            is Leg.Transit -> buildList {
                // Stop numbering restarts for every transit leg
                var stopNumber = 1
                // Numbering within a leg runs: boarding stop 1, alighting stop 2, then
                // intermediate stops from 3 upward.
                add(MapMarker(leg.boardStop.toGeoPoint(), leg.boardStop.stopName, MapMarkerKind.Stop, leg.boardStop.stopId, stopNumber++))
                add(MapMarker(leg.alightStop.toGeoPoint(), leg.alightStop.stopName, MapMarkerKind.Stop, leg.alightStop.stopId, stopNumber++))
                leg.intermediateStops.forEach { add(MapMarker(it.toGeoPoint(), it.stopName, MapMarkerKind.IntermediateStop, it.stopId, stopNumber++)) }
            }
            is Leg.Walk -> {
                // The kept indices are the even ones plus the last. For example, a five-point path
                // keeps 0, 2 and 4, and a four-point path keeps 0, 2 and 3.
                if (leg.path.isNotEmpty()) {
                    buildList {
                        // Keep both ends and every other point in between
                        leg.path.forEachIndexed { index, point ->
                            if (index == 0 || index == leg.path.lastIndex || index % 2 == 0) {
                                add(MapMarker(point, "", MapMarkerKind.WalkPath))
                            }
                        }
                    }
                } else {
                    // With no path points, the walk is marked only at its start and end.
                    buildList {
                        add(MapMarker(leg.from, "", MapMarkerKind.WalkPath))
                        if (leg.path.isEmpty()) {
                            add(MapMarker(leg.to, "", MapMarkerKind.WalkPath))
                        }
                    }
                }
            }
        }
    }

    (pointMarkers + legMarkers).distinctBy {
        // The key leaves out the number, so two markers that differ only in number collapse into
        // one. distinctBy keeps the first occurrence, so endpoint markers win over leg markers,
        // and markers for shared walk points between consecutive legs appear once.
        listOf(it.point.latitude, it.point.longitude, it.label, it.stopId, it.kind).joinToString(":")
    }
}

/**
 * The when expression has no else branch, so it must cover every endpoint type for this to
 * compile.
 */
private fun DirectionEndpoint.geoPoint(): GeoPoint = when (this) {
    is DirectionEndpoint.AtPoint -> point
    is DirectionEndpoint.AtStop -> stop.toGeoPoint()
    is DirectionEndpoint.CurrentLocation -> point
}

/**
 * Used only when a point's display label is blank. A point with no label and the current location
 * both give an empty label, while a stop gives its stop name.
 */
private fun DirectionEndpoint.fallbackLabel(): String = when (this) {
    is DirectionEndpoint.AtPoint -> label ?: ""
    is DirectionEndpoint.AtStop -> stop.stopName
    is DirectionEndpoint.CurrentLocation -> ""
}
