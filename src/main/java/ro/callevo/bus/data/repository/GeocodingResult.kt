/*
 * Holds one search hit: its display label and coordinates.
 */
package ro.callevo.bus.data.repository

import ro.callevo.bus.domain.GeoPoint

data class GeocodingResult(
    val label: String,
    val point: GeoPoint,
)
