/*
 * Shows an itinerary as a Swing map inside Compose. Segments become polyline painters and markers
 * are grouped into waypoint sets by kind, and both are rebuilt only when their inputs change. The
 * SwingPanel factory builds the map viewer once, with its tiles, first center, zoom and mouse and
 * keyboard navigation. Each update then replaces the overlay: polylines first, then one waypoint
 * painter per marker kind in zIndex order. imageResource and zIndex give each marker kind an icon
 * file and a paint rank.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.SwingPanel

import javax.swing.BoxLayout
import javax.swing.JPanel

import org.jxmapviewer.JXMapViewer
import org.jxmapviewer.input.CenterMapListener
import org.jxmapviewer.input.PanKeyListener
import org.jxmapviewer.input.PanMouseInputListener
import org.jxmapviewer.input.ZoomMouseWheelListenerCursor
import org.jxmapviewer.painter.CompoundPainter
import org.jxmapviewer.painter.Painter
import org.jxmapviewer.viewer.DefaultTileFactory
import org.jxmapviewer.viewer.GeoPosition
import org.jxmapviewer.viewer.WaypointPainter

import ro.callevo.bus.map.CircleWaypointRenderer
import ro.callevo.bus.map.DynamicWayPointRenderer
import ro.callevo.bus.map.WayPoint
import ro.callevo.bus.map.WayPointRenderer

@Composable
fun ItineraryMapView(
    modifier: Modifier,
    segments: List<MapSegment>,
    markers: List<MapMarker>,
    mapType: MapType,
    onStopClick: (String) -> Unit
) {
    // Segments with fewer than two points cannot be drawn as a line and are skipped.
    val polylines by remember(segments) {
        // remember is keyed on segments, so this list is rebuilt only when a new segments list is
        // passed. Each segment's points become GeoPositions in their original order.
        derivedStateOf {
            segments.mapNotNull { segment ->
                val coords = segment.points.map { GeoPosition(it.latitude, it.longitude) }
                // For example, a segment with one point gives coords.size 1 and is dropped, while
                // a segment with two points becomes a painter.
                if (coords.size >= 2) {
                    PolylinePainter(coords, segment.color, segment.dashed)
                } else {
                    null
                }
            }
        }
    }

    // Markers of the same kind share one set. For example, three Stop markers and one Origin give
    // two keys: Stop maps to three WayPoints and Origin to one. Each WayPoint keeps its marker's
    // number.
    val waypointsByKind = remember(markers) {
        markers.groupBy { it.kind }.mapValues { (_, pts) ->
            pts.map { WayPoint(GeoPosition(it.point.latitude, it.point.longitude), it.number) }.toSet()
        }
    }

    SwingPanel(
        modifier = modifier.fillMaxSize(),
        factory = {
            JPanel().apply {
                // The viewer is created only here. update finds it again by type among the panel's
                // children, so it must stay a direct child of this panel.
                val mapViewer = JXMapViewer()
                layout = BoxLayout(this, BoxLayout.Y_AXIS)
                val tileFactory = DefaultTileFactory(TileFactoryInfo())
                mapViewer.tileFactory = tileFactory
                // Tiles are fetched by a pool of eight threads.
                tileFactory.setThreadPoolSize(8)
                // The center is worked out only when the panel is created, so later changes to
                // segments or markers do not move the map.
                val firstPoint = segments.firstOrNull()?.points?.firstOrNull()
                    ?: markers.firstOrNull()?.point
                // Initial center: first segment point, else first marker, else a fixed default position.
                val centerPoint = firstPoint?.let { GeoPosition(it.latitude, it.longitude) }
                    ?: GeoPosition(46.7594081, 23.5843941)
                mapViewer.zoom = 7
                mapViewer.addressLocation = centerPoint
                mapViewer.setSize(800, 800)
                // The same pan listener is registered for both press and motion events, because
                // dragging to pan needs both.
                PanMouseInputListener(mapViewer).also { listener ->
                    mapViewer.addMouseListener(listener)
                    mapViewer.addMouseMotionListener(listener)
                }
                mapViewer.addMouseListener(CenterMapListener(mapViewer))
                mapViewer.addMouseWheelListener(ZoomMouseWheelListenerCursor(mapViewer))
                mapViewer.addKeyListener(PanKeyListener(mapViewer))
                add(mapViewer)
            }
        },
        update = {
            val mapViewer = it.components.filterIsInstance<JXMapViewer>().firstOrNull()
            if (mapViewer != null) {

                // The whole overlay is replaced on every update rather than changed in place.
                // Polylines are added first, so markers are painted over the lines.
                mapViewer.overlayPainter = CompoundPainter<JXMapViewer>(
                    buildList<Painter<JXMapViewer>> {
                        addAll(polylines)
                        // Sorting by zIndex sets the paint order no matter what order groupBy
                        // produced. For example, IntermediateStop (1) is painted before WalkPath
                        // (2), and WalkPath before Stop (3).
                        waypointsByKind.keys.sortedBy { zIndex(it) }
                            .forEach { kind ->
                                val points = waypointsByKind[kind].orEmpty()
                                val painter = WaypointPainter<WayPoint>()
                                // WalkPath and Waypoint markers use renderers that take no icon.
                                // Every other kind draws the icon file named by imageResource.
                                when (kind) {
                                    MapMarkerKind.WalkPath -> {
                                        painter.setRenderer(CircleWaypointRenderer())
                                    }

                                    MapMarkerKind.Waypoint -> {
                                        painter.setRenderer(DynamicWayPointRenderer())
                                    }

                                    else -> {
                                        painter.setRenderer(
                                            WayPointRenderer(
                                                imageResource(kind)
                                            )
                                        )
                                    }
                                }
                                // WayPoint keeps DefaultWaypoint's identity equality, so the set
                                // holds every marker of this kind.
                                painter.waypoints = points
                                add(painter)
                            }
                    }
                )
            }
        }
    )
}

/**
 * This when is used as a value, so it must cover every MapMarkerKind. A new kind needs a branch
 * here and in zIndex. Stop and Waypoint map to the same icon file.
 */
private fun imageResource(kind: MapMarkerKind) = when (kind) {
    MapMarkerKind.Origin -> "ic_itinerary_start.svg"
    MapMarkerKind.Destination -> "ic_itinerary_end.svg"
    MapMarkerKind.Stop -> "ic_itinerary_segment.svg"
    MapMarkerKind.Waypoint -> "ic_itinerary_segment.svg"
    MapMarkerKind.IntermediateStop -> "ic_stop.svg"
    MapMarkerKind.WalkPath -> "ic_itinerary_walk.svg"
}

// Overlay z-order: kinds with lower values are painted first, endpoints end up on top.
private fun zIndex(kind: MapMarkerKind) = when (kind) {
    // The six ranks are all different, so no two kinds tie. Destination, at 6, is painted last and
    // sits above every other marker.
    MapMarkerKind.WalkPath -> 2
    MapMarkerKind.IntermediateStop -> 1
    MapMarkerKind.Waypoint -> 4
    MapMarkerKind.Stop -> 3
    MapMarkerKind.Origin -> 5
    MapMarkerKind.Destination -> 6
}
