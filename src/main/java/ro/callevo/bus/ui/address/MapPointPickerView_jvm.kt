/*
 * Embeds a Swing JXMapViewer in Compose through SwingPanel so the user can pan and zoom until the
 * wanted point sits under a centred Compose icon. The viewer is built once, centred on the initial
 * point at zoom 12, and wired with mouse, wheel and key listeners. Its centerPosition change
 * listener writes into Compose state, which feeds the confirm button shown in the scaffold's top
 * overlay.
 */
package ro.callevo.bus.ui.address

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.SwingPanel
import androidx.compose.ui.graphics.toArgb
import org.jxmapviewer.JXMapViewer
import org.jxmapviewer.painter.Painter
import org.jxmapviewer.input.CenterMapListener
import org.jxmapviewer.input.PanKeyListener
import org.jxmapviewer.input.PanMouseInputListener
import org.jxmapviewer.input.ZoomMouseWheelListenerCursor
import org.jxmapviewer.viewer.DefaultTileFactory
import org.jxmapviewer.viewer.GeoPosition
import ro.callevo.bus.domain.GeoPoint
import ro.callevo.bus.ui.theme.BusTheme
import unnamed.MapScaffold
import unnamed.MapScaffoldContentMode
import unnamed.TileFactoryInfo

@Composable
fun MapPointPickerView(
    modifier: Modifier,
    initial: GeoPoint,
    icon: @Composable (Modifier) -> Unit,
    confirmButton: @Composable (GeoPoint) -> Unit
) {
    // The viewer's centre, kept in Compose state: the viewer updates it on every pan or zoom, so
    // the confirm button recomposes with the point under the icon.
    var center by remember { mutableStateOf(GeoPosition(initial.latitude, initial.longitude)) }
    // The true flag keeps the alpha byte from toArgb, so a translucent theme colour stays
    // translucent on the map.
    val centerColor = java.awt.Color(BusTheme.colorScheme.mapPointPicker.toArgb(), true)
    // Remembering the viewer keeps one Swing component across recompositions, so listeners are
    // added only once.
    val mapViewer = remember {
        val m = JXMapViewer()
        val info = TileFactoryInfo()
        val tileFactory = DefaultTileFactory(info)
        m.setTileFactory(tileFactory)
        // Eight threads load map tiles in parallel.
        tileFactory.setThreadPoolSize(8)

        m.zoom = 12
        m.addressLocation = GeoPosition(initial.latitude, initial.longitude)

        // One pan listener serves both press and drag events, so it is registered for mouse and
        // motion events.
        val mia = PanMouseInputListener(m)
        m.addMouseListener(mia)
        m.addMouseMotionListener(mia)
        m.addMouseListener(CenterMapListener(m))
        m.addMouseWheelListener(ZoomMouseWheelListenerCursor(m))
        m.addKeyListener(PanKeyListener(m))
        // A null centre keeps the previous value, so the state never becomes null.
        m.addPropertyChangeListener("centerPosition") { center = m.centerPosition ?: center }
        // Without interop blending (Linux) the Swing map hides the Compose icon, so the map itself
        // also marks its centre.
        m.overlayPainter = Painter<JXMapViewer> { g, _, w, h ->
            g.color = centerColor
            // The 16-pixel disc is centred: in a 400×300 viewer it starts at (192, 142).
            g.fillOval(w / 2 - 8, h / 2 - 8, 16, 16)
        }
        m
    }

    // Confirm receives the viewer's latest center position, starting from the initial point.
    MapScaffold(
        modifier = modifier.fillMaxSize(),
        contentMode = MapScaffoldContentMode.TopOverlay,
        mapContent = { mapModifier ->
            Box(modifier = mapModifier.fillMaxSize()) {
                // The factory returns the remembered viewer rather than building a new one.
                SwingPanel(
                    factory = { mapViewer },
                    modifier = Modifier.fillMaxSize()
                )
                icon(Modifier.align(Alignment.Center))
            }
        },
        topOverlayContent = {
            confirmButton(
                GeoPoint(center.latitude, center.longitude)
            )
        }
    )
}
