/*
 * Paints a waypoint as an icon loaded from a classpath resource. Batik transcodes the resource to
 * PNG bytes, and ImageIO decodes those bytes into a BufferedImage.
 */
package ro.callevo.bus.map

import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.apache.batik.transcoder.TranscoderInput
import org.apache.batik.transcoder.TranscoderOutput
import org.apache.batik.transcoder.image.PNGTranscoder
import org.jxmapviewer.JXMapViewer
import org.jxmapviewer.viewer.WaypointRenderer

class WayPointRenderer(imageResource: String) : WaypointRenderer<WayPoint> {
    /**
     * The icon is built on first paint and then reused. A missing resource throws
     * IllegalArgumentException at that point, and because the lazy value failed, the next access
     * runs the loading again.
     */
    private val icon: BufferedImage by lazy {
        val resource = javaClass.classLoader.getResource(imageResource)
            ?: throw IllegalArgumentException("Resource not found: $imageResource")

        val transcoder = PNGTranscoder()
        val input = TranscoderInput(resource.toExternalForm())
        val output = ByteArrayOutputStream()
        val transcoderOutput = TranscoderOutput(output)
        transcoder.transcode(input, transcoderOutput)

        val imageBytes = output.toByteArray()
        val bis = ByteArrayInputStream(imageBytes)
        ImageIO.read(bis)
    }

    override fun paintWaypoint(g: Graphics2D, viewer: JXMapViewer, w: WayPoint) {
        val gCopy = g.create() as Graphics2D
        val point = viewer.tileFactory.geoToPixel(w.position, viewer.zoom)
        val x = point.x.toInt()
        val y = point.y.toInt()

        // Places the image's bottom-center on the point, so the icon sits above its location like
        // a pin.
        gCopy.drawImage(icon, x - icon.width / 2, y - icon.height, null)

        gCopy.dispose()
    }
}
