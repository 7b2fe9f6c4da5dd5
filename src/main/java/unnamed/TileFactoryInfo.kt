package unnamed

import org.jxmapviewer.OSMTileFactoryInfo

/**
 * Plain subclass of OSMTileFactoryInfo that adds nothing, keeping OSM's tile defaults under this
 * package's name.
 */
class TileFactoryInfo : OSMTileFactoryInfo()
