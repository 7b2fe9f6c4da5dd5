/*
 * Draws each waypoint as a small gray dot with a thin white ring, centered on its map pixel.
 */
package ro.callevo.bus.map

import java.awt.BasicStroke
import java.awt.Color
import java.awt.Graphics2D
import org.jxmapviewer.JXMapViewer
import org.jxmapviewer.viewer.WaypointRenderer

class CircleWaypointRenderer : WaypointRenderer<WayPoint> {
    override fun paintWaypoint(g: Graphics2D, viewer: JXMapViewer, w: WayPoint) {
        // Color and stroke are set on this copy so the caller's Graphics2D keeps its own state;
        // the copy is disposed at the end.
        val gCopy = g.create() as Graphics2D
        val point = viewer.tileFactory.geoToPixel(w.position, viewer.zoom)
        val x = point.x.toInt()
        val y = point.y.toInt()

        val size = 7

        // Fill circle
        gCopy.color = Color(0x66, 0x66, 0x66, 180) // dark gray, semi-transparent
        // With size 7, size / 2 is 3, so the oval spans x-3 to x+3 and sits centered on the point.
        gCopy.fillOval(x - size / 2, y - size / 2, size, size)

        // Border
        gCopy.color = Color(255, 255, 255, 220) // white border, slightly transparent
        gCopy.stroke = BasicStroke(1f)
        gCopy.drawOval(x - size / 2, y - size / 2, size, size)

        gCopy.dispose()
    }
}
