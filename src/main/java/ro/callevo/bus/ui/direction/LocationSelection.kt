/*
 * Holds a text label chosen for the point at pointIndex.
 */
package ro.callevo.bus.ui.direction

data class LocationSelection(val pointIndex: Int, val label: String)
