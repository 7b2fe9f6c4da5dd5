/*
 * Draws a list of map positions as one connected line over a JXMapViewer map, either solid or
 * dashed, in a Compose color. paint prepares a copy of the graphics context, shifting it from
 * world-pixel to viewport coordinates, then drawRoute projects each position at the current zoom
 * and joins consecutive points.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import java.awt.BasicStroke
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.geom.Point2D
import org.jxmapviewer.JXMapViewer
import org.jxmapviewer.painter.Painter
import org.jxmapviewer.viewer.GeoPosition

class PolylinePainter(
    private val polyline: List<GeoPosition>,
    private val color: Color,
    private val dashed: Boolean = false,
) : Painter<JXMapViewer> {
    private val antiAlias: Boolean = true

    override fun paint(g: Graphics2D, map: JXMapViewer, w: Int, h: Int) {
        // Working on a copy keeps the translation, hint and stroke off the caller's context; the
        // copy is disposed after drawing.
        val g2d = g.create() as Graphics2D
        val rect = map.viewportBounds
        g2d.translate(-rect.x, -rect.y)

        if (antiAlias) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        }

        // Compose channels are floats in 0..1, which AWT's float constructor also takes.
        g2d.color = java.awt.Color(color.red, color.green, color.blue, color.alpha)
        g2d.stroke = if (dashed) {
            BasicStroke(4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, floatArrayOf(10f, 8f), 0f)
        } else {
            BasicStroke(4f)
        }

        drawRoute(g2d, map)
        g2d.dispose()
    }

    private fun drawRoute(g: Graphics2D, map: JXMapViewer) {
        var lastX = 0
        var lastY = 0
        var first = true

        polyline.forEach { gp ->
            val pt: Point2D = map.tileFactory.geoToPixel(gp, map.zoom)
            // The first point only sets the start, so a list of zero or one positions draws
            // nothing.
            if (first) {
                first = false
            } else {
                g.drawLine(lastX, lastY, pt.x.toInt(), pt.y.toInt())
            }
            lastX = pt.x.toInt()
            lastY = pt.y.toInt()
        }
    }
}
