/*
 * A trip start or end: the current location, a stop, or an optionally labelled map point.
 */
package ro.callevo.bus.domain

sealed interface DirectionEndpoint {
    data class CurrentLocation(val point: GeoPoint) : DirectionEndpoint
    data class AtStop(val stop: Stop) : DirectionEndpoint
    data class AtPoint(val point: GeoPoint, val label: String? = null) : DirectionEndpoint
}
