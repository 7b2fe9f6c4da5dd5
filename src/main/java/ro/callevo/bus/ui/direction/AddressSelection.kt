package ro.callevo.bus.ui.direction

import ro.callevo.bus.data.repository.GeocodingResult

/**
 * A geocoding result chosen for the waypoint at [pointIndex].
 */
data class AddressSelection(
    val pointIndex: Int,
    val result: GeocodingResult,
)
