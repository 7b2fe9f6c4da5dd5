/*
 * Groups a route's vehicles by trip direction, pairing each direction with its vehicles.
 */
package ro.callevo.bus.domain

data class RouteVehicles(val vehicles: List<TripVehicles>) {
    data class TripVehicles(val direction: Trip.Direction, val vehicles: List<Vehicle>)
}
