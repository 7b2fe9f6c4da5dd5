/*
 * Holds a stop's vehicle list; each entry pairs a route with a vehicle.
 */
package ro.callevo.bus.domain

data class StopVehicles(
    val vehicles: List<Vehicle>,
) {
    /**
     * This nested type shadows the domain Vehicle, so that type is fully qualified.
     */
    data class Vehicle(
        val id: String,
        val route: Route,
        val vehicle: ro.callevo.bus.domain.Vehicle,
        val minute: Double,
        val onEdge: Boolean,
    )
}
