/*
 * Shows a bus route on a Swing map embedded in Compose, for both directions, the way and the round
 * way. Shape lists become polylines, and stop and vehicle lists become marker waypoints, each held
 * in remembered state keyed on its input list. Each recomposition builds a fresh painter list,
 * with polylines first so that markers draw over them. The factory creates the Swing panel and map
 * viewer once. The update step finds the viewer among the panel's children and installs the
 * painters as one compound overlay.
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

@Composable
fun RouteMapView(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    shapesWay: List<Shape>?,
    shapesRoundWay: List<Shape>?,
    stopsWay: List<Stop>?,
    stopsRoundWay: List<Stop>?,
    vehiclesWay: List<Vehicle>?,
    vehiclesRoundWay: List<Vehicle>?,
    onRouteClick: (String) -> Unit,
    onStopClick: (String) -> Unit
) {
    // The first colour paints the way polyline and the second paints the round way polyline, so
    // the two directions stay apart on the map.
    val stopWayPathColor = BusTheme.colorScheme.stopWayPath
    val stopRoundWayPathColor = BusTheme.colorScheme.stopRoundWayPath

    // Polyline coordinates and waypoints are recomputed only when their input lists change
    val polylineWay by remember(shapesWay) {
        derivedStateOf {
            // A null shape list gives a null polyline, and the painter list then leaves out that
            // direction's path. An empty list gives an empty polyline, which still gets a painter.
            shapesWay?.map { GeoPosition(it.latitude, it.longitude) }
        }
    }
    val polylineRoundWay by remember(shapesRoundWay) {
        derivedStateOf {
            shapesRoundWay?.map { GeoPosition(it.latitude, it.longitude) }
        }
    }
    // The state list is rebuilt only when stopsWay changes; remember compares its key with equals,
    // so an equal new list keeps it.
    val stopWaypoints = remember(stopsWay) {
        // orEmpty turns a null stop list into an empty marker list, so the matching painter below
        // is still added and simply draws nothing. The mapped list is spread into an array because
        // mutableStateListOf takes varargs.
        mutableStateListOf(*(stopsWay.orEmpty().map {
            WayPoint(GeoPosition(it.stopLatitude, it.stopLongitude))
        }).toTypedArray())
    }
    val stopRoundWaypoints = remember(stopsRoundWay) {
        mutableStateListOf(*(stopsRoundWay.orEmpty().map {
            WayPoint(GeoPosition(it.stopLatitude, it.stopLongitude))
        }).toTypedArray())
    }
    // Vehicle markers follow the same rule as stops: a null list gives an empty marker list rather
    // than a missing painter.
    val vehicleWaypoints = remember(vehiclesWay) {
        mutableStateListOf(*(vehiclesWay.orEmpty().map {
            WayPoint(GeoPosition(it.vehicleLatitude, it.vehicleLongitude))
        }).toTypedArray())
    }
    val vehicleRoundWaypoints = remember(vehiclesRoundWay) {
        mutableStateListOf(*(vehiclesRoundWay.orEmpty().map {
            WayPoint(GeoPosition(it.vehicleLatitude, it.vehicleLongitude))
        }).toTypedArray())
    }

    // Overlay painters: route polylines first, then stop and vehicle markers
    val painters = buildList<Painter<JXMapViewer>> {
        // let adds a polyline painter only when its polyline is non-null. This is why the painter
        // count varies from four to six.
        polylineWay?.let {
            add(
                PolylinePainter(
                    polyline = it,
                    color = stopWayPathColor
                )
            )
        }
        polylineRoundWay?.let {
            add(
                PolylinePainter(
                    polyline = it,
                    color = stopRoundWayPathColor
                )
            )
        }
        // Both stop painters use the same icon, so stops of the two directions look alike. Only
        // the vehicle painters differ, with ic_way_in for the way and ic_way_out for the round
        // way.
        add(
            WaypointPainter<WayPoint>().apply {
                setRenderer(WayPointRenderer("ic_stop.svg"))
                // WayPoint keeps DefaultWaypoint's identity equality, so toSet keeps every marker.
                setWaypoints(stopWaypoints.toSet())
            }
        )
        add(
            WaypointPainter<WayPoint>().apply {
                setRenderer(WayPointRenderer("ic_stop.svg"))
                setWaypoints(stopRoundWaypoints.toSet())
            }
        )
        add(
            WaypointPainter<WayPoint>().apply {
                setRenderer(WayPointRenderer("ic_way_in.svg"))
                setWaypoints(vehicleWaypoints.toSet())
            }
        )
        add(
            WaypointPainter<WayPoint>().apply {
                setRenderer(WayPointRenderer("ic_way_out.svg"))
                setWaypoints(vehicleRoundWaypoints.toSet())
            }
        )
    }

    // The factory runs once, so the tile factory, the starting zoom and centre, and the input
    // listeners are set up a single time. Later recompositions reach the viewer only through
    // update, which searches the panel's children for a JXMapViewer. If none is found, the safe
    // cast gives null and no overlay is set. Each update replaces the whole overlay with a new
    // CompoundPainter over the painters list from that recomposition.
    SwingPanel(
        modifier = modifier.fillMaxSize(),
        factory = {
            val panel = JPanel()
            val mapViewer = JXMapViewer()

            panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)

            // Create a tile factory
            val info = TileFactoryInfo()
            val tileFactory = DefaultTileFactory(info)
            mapViewer.tileFactory = tileFactory

            // Use 8 threads in parallel to load tiles
            tileFactory.setThreadPoolSize(8)

            val cluj = GeoPosition(46.7594081, 23.5843941)

            // Centre the position on cluj
            mapViewer.zoom = 7
            mapViewer.addressLocation = cluj
            mapViewer.setSize(800, 800)

            // Simple mouse interactions
            val mia = PanMouseInputListener(mapViewer)
            mapViewer.addMouseListener(mia)
            mapViewer.addMouseMotionListener(mia)
            mapViewer.addMouseListener(CenterMapListener(mapViewer))
            mapViewer.addMouseWheelListener(ZoomMouseWheelListenerCursor(mapViewer))
            mapViewer.addKeyListener(PanKeyListener(mapViewer))

            panel.add(mapViewer)

            panel
        },
        update = {
            val mapViewer = it.components.firstOrNull { component -> component is JXMapViewer } as? JXMapViewer
            mapViewer?.overlayPainter = CompoundPainter(painters)
        }
    )
}
