/*
 * Draws a waypoint's number as white bold text in a dark rounded square. A waypoint with no number
 * draws nothing.
 */
package ro.callevo.bus.map

import java.awt.Color
import java.awt.Font
import java.awt.Graphics2D
import org.jxmapviewer.JXMapViewer
import org.jxmapviewer.viewer.WaypointRenderer

class DynamicWayPointRenderer : WaypointRenderer<WayPoint> {
    override fun paintWaypoint(g: Graphics2D, viewer: JXMapViewer, w: WayPoint) {
        val gCopy = g.create() as Graphics2D
        val point = viewer.tileFactory.geoToPixel(w.position, viewer.zoom)
        val x = point.x.toInt()
        val y = point.y.toInt()

        w.number?.let { number ->
            val boxSize = 20
            val boxX = x - boxSize / 2
            // The box bottom edge rests on y, so the label floats just above the point,
            // horizontally centered.
            val boxY = y - boxSize
            val arcSize = 4

            gCopy.color = Color(0x1F2937) // background
            gCopy.fillRoundRect(boxX, boxY, boxSize, boxSize, arcSize, arcSize)

            gCopy.color = Color.WHITE
            gCopy.font = Font("Arial", Font.BOLD, 12)
            val metrics = gCopy.fontMetrics
            val numberStr = number.toString()
            val textX = boxX + (boxSize - metrics.stringWidth(numberStr)) / 2
            // Centers the text vertically. For example, with height 15 and ascent 12, the baseline
            // is boxY + 2 + 12 = boxY + 14.
            val textY = boxY + (boxSize - metrics.height) / 2 + metrics.ascent
            gCopy.drawString(numberStr, textX, textY)
        }

        gCopy.dispose()
    }
}
