/*
 * Draws a transit map inside a Compose desktop layout by hosting a Swing JXMapViewer through
 * SwingPanel. Route shapes become GeoPosition polylines, and stops and vehicles become WayPoint
 * lists. Each of these is remembered against its input list, so it is rebuilt only when that list
 * changes. On every recomposition they feed a fresh list of painters, which the SwingPanel update
 * step installs as one CompoundPainter overlay on the viewer that the factory built once. Way and
 * round-way data take parallel paths and differ only in path color and, for vehicles, in icon.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.SwingPanel
import javax.swing.BoxLayout
import javax.swing.JPanel
import org.jxmapviewer.JXMapViewer
import org.jxmapviewer.google.GoogleMapsTileFactoryInfo
import org.jxmapviewer.input.CenterMapListener
import org.jxmapviewer.input.PanKeyListener
import org.jxmapviewer.input.PanMouseInputListener
import org.jxmapviewer.input.ZoomMouseWheelListenerCursor
import org.jxmapviewer.painter.CompoundPainter
import org.jxmapviewer.painter.Painter
import org.jxmapviewer.viewer.DefaultTileFactory
import org.jxmapviewer.viewer.GeoPosition
import org.jxmapviewer.viewer.WaypointPainter
import ro.callevo.bus.domain.Shape
import ro.callevo.bus.domain.Stop
import ro.callevo.bus.domain.Vehicle
import ro.callevo.bus.map.WayPoint
import ro.callevo.bus.map.WayPointRenderer
import ro.callevo.bus.ui.theme.BusTheme

private const val KEY_GOOGLE_MAP_API = "YOUR_GOOGLE_MAPS_API_KEY"

@Composable
actual fun MapView(
    modifier: Modifier,
    contentPadding: PaddingValues,
    shapesWay: List<Shape>?,
    shapesRoundWay: List<Shape>?,
    stopsWay: List<Stop>?,
    stopsRoundWay: List<Stop>?,
    vehiclesWay: List<Vehicle>?,
    vehiclesRoundWay: List<Vehicle>?,
    onRouteClick: (String) -> Unit,
    onStopClick: (String) -> Unit,
) {

    // These colors are read during composition and captured by the polyline painters below, so a
    // theme change reaches the map on the next recomposition.
    val stopWayPathColor = BusTheme.colorScheme.stopWayPath
    val stopRoundWayPathColor = BusTheme.colorScheme.stopRoundWayPath

    // Recomputed only when shapesWay changes (compared with equals); a null list leaves this null,
    // so no route line painter is added.
    val polylineWay by remember(shapesWay) {
        derivedStateOf { shapesWay?.map { GeoPosition(it.latitude, it.longitude) } }
    }

    val polylineRoundWay by remember(shapesRoundWay) {
        derivedStateOf { shapesRoundWay?.map { GeoPosition(it.latitude, it.longitude) } }
    }

    // A null stop list becomes an empty list, so this painter is still added but draws nothing. A
    // changed (unequal) stopsWay resets the list.
    val stopWaypoints = remember(stopsWay) {
        // The mapped list is spread into the vararg of mutableStateListOf, which is why it is
        // first turned into an array.
        mutableStateListOf(
            *(stopsWay?.map {
                WayPoint(
                    coord = GeoPosition(it.stopLatitude, it.stopLongitude)
                )
            } ?: emptyList()).toTypedArray()
        )
    }

    val stopRoundWaypoints = remember(stopsRoundWay) {
        mutableStateListOf(
            *(stopsRoundWay?.map {
                WayPoint(
                    coord = GeoPosition(it.stopLatitude, it.stopLongitude)
                )
            } ?: emptyList()).toTypedArray()
        )
    }

    val vehicleWaypoints = remember(vehiclesWay) {
        mutableStateListOf(
            *(vehiclesWay?.map {
                WayPoint(
                    coord = GeoPosition(it.vehicleLatitude, it.vehicleLongitude)
                )
            } ?: emptyList()).toTypedArray()
        )
    }

    val vehicleRoundWaypoints = remember(vehiclesRoundWay) {
        mutableStateListOf(
            *(vehiclesRoundWay?.map {
                WayPoint(
                    coord = GeoPosition(it.vehicleLatitude, it.vehicleLongitude)
                )
            } ?: emptyList()).toTypedArray()
        )
    }

    // This list is built anew on each recomposition in a fixed order: route lines first, then stop
    // icons, then vehicle icons, which is the order the compound overlay paints them in. With both
    // shape lists null it holds 4 painters; with both present it holds 6.
    val painters = buildList<Painter<JXMapViewer>> {
        polylineWay?.let { add(PolylinePainter(it, stopWayPathColor)) }

        polylineRoundWay?.let { add(PolylinePainter(it, stopRoundWayPathColor)) }

        add(
            WaypointPainter<WayPoint>().apply {
                // Both stop painters share one icon; only the two vehicle painters use different
                // icons.
                renderer = WayPointRenderer(path = "ic_station.png")
                // toSet copies the list as it is at this moment, so the painter does not follow
                // later changes to the state list until the painters are rebuilt.
                waypoints = stopWaypoints.toSet()
            }
        )

        add(
            WaypointPainter<WayPoint>().apply {
                renderer = WayPointRenderer(path = "ic_station.png")
                waypoints = stopRoundWaypoints.toSet()
            }
        )

        add(
            WaypointPainter<WayPoint>().apply {
                renderer = WayPointRenderer(path = "ic_way_in.png")
                waypoints = vehicleWaypoints.toSet()
            }
        )

        add(
            WaypointPainter<WayPoint>().apply {
                renderer = WayPointRenderer(path = "ic_way_out.png")
                waypoints = vehicleRoundWaypoints.toSet()
            }
        )
    }

    SwingPanel(
        modifier = modifier.fillMaxSize(),
        factory = {
            JPanel().apply {
                layout = BoxLayout(this, BoxLayout.Y_AXIS)
                // The viewer is created only once, when SwingPanel builds the component; later
                // data reaches it only through update.
                val mapViewer = JXMapViewer()
                val info = GoogleMapsTileFactoryInfo(KEY_GOOGLE_MAP_API)
                val tileFactory = DefaultTileFactory(info)
                mapViewer.tileFactory = tileFactory
                // This sets the number of threads the factory uses to load map tiles.
                tileFactory.threadPoolSize = 8
                // This is the initial map center; nothing here recenters the map when the data
                // lists change.
                val cluj = GeoPosition(46.7594081, 23.5843941)
                mapViewer.zoom = 7
                mapViewer.addressLocation = cluj
                mapViewer.setSize(800, 800)
                // One listener serves both registrations because panning needs both the press
                // point and the drag events that follow it.
                val mia = PanMouseInputListener(mapViewer)
                mapViewer.addMouseListener(mia)
                mapViewer.addMouseMotionListener(mia)
                mapViewer.addMouseListener(CenterMapListener(mapViewer))
                mapViewer.addMouseWheelListener(ZoomMouseWheelListenerCursor(mapViewer))
                // Keys reach this listener only while the viewer holds keyboard focus.
                mapViewer.addKeyListener(PanKeyListener(mapViewer))
                add(mapViewer)
            }
        },
        update = { component ->
            // Re-apply the overlay painters to the embedded map viewer
            val mapViewer = component.components.find { it is JXMapViewer } as? JXMapViewer
            mapViewer?.overlayPainter = CompoundPainter(painters)
        }
    )
}
