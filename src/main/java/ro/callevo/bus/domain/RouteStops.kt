/*
 * Groups a route's stops by trip direction, pairing each direction with its stop list.
 */
package ro.callevo.bus.domain

data class RouteStops(val stops: List<TripStops>) {
    data class TripStops(val direction: Trip.Direction, val stops: List<Stop>)
}
