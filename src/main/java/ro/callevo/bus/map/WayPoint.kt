/*
 * A map waypoint that can carry an optional number label.
 */
package ro.callevo.bus.map

import org.jxmapviewer.viewer.DefaultWaypoint
import org.jxmapviewer.viewer.GeoPosition

class WayPoint(
    coordinate: GeoPosition,
    val number: Int? = null
) : DefaultWaypoint(coordinate)
