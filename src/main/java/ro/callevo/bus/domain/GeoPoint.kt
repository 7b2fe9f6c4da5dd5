/*
 * A latitude and longitude pair in degrees, the unit haversineMeters converts to radians.
 */
package ro.callevo.bus.domain

data class GeoPoint(
    val latitude: Double,
    val longitude: Double
)
