/*
 * Holds one vehicle's route, optional trip, position and speed, with bike and wheelchair access
 * each kept as a closed two-way choice.
 */
package ro.callevo.bus.domain

data class Vehicle(
    val routeId: String,
    val id: String,
    val tripId: String? = null,
    val vehicleDate: String,
    val vehicleLatitude: Double,
    val vehicleLongitude: Double,
    val vehicleSpeed: Int,
    val bikeSupport: BikeSupport,
    val wheelchairSupport: WheelchairSupport
) {
    /**
     * Sealed, so a `when` over either access type is exhaustive with just its two objects.
     */
    sealed interface BikeSupport {
        data object Inaccessible : BikeSupport
        data object Accessible : BikeSupport
    }

    sealed interface WheelchairSupport {
        data object Inaccessible : WheelchairSupport
        data object Accessible : WheelchairSupport
    }
}
