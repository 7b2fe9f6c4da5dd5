/*
 * Pairs a map coordinate with the index of the point it sets.
 */
package ro.callevo.bus.ui.direction

import ro.callevo.bus.domain.GeoPoint

data class MapSelection(val pointIndex: Int, val point: GeoPoint)
