package unnamed

import org.jxmapviewer.OSMTileFactoryInfo
import ro.callevo.bus.data.api.busServerUrlOf

/**
 * Plain subclass of OSMTileFactoryInfo that keeps OSM's tile defaults under this package's name;
 * with BUS_SERVER_URL set, the tiles come from that server (same /{z}/{x}/{y}.png path).
 */
class TileFactoryInfo : OSMTileFactoryInfo() {
    override fun getTileUrl(x: Int, y: Int, zoom: Int): String = busServerUrlOf(super.getTileUrl(x, y, zoom))
}
