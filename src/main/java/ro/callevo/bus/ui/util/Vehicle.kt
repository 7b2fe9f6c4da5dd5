/*
 * Builds display strings for a vehicle's accessibility icons and its speed.
 */
package ro.callevo.bus.ui.util

import ro.callevo.bus.domain.Vehicle

val Vehicle.support: String
    get() {
        val builder = StringBuilder()
        if (bikeSupport == Vehicle.BikeSupport.Accessible) builder.append("🚲")
        // A space always comes before the wheelchair icon, even when there is no bike icon.
        if (wheelchairSupport == Vehicle.WheelchairSupport.Accessible) builder.append(" ").append("🦽")
        return builder.toString()
    }

val Vehicle.speed: String
    get() {
        val builder = StringBuilder()
        // A speed of 0 shows as "-- km/h", and 42 shows as "42 km/h".
        if (vehicleSpeed == 0) builder.append("--") else builder.append(vehicleSpeed.toString())
        builder.append(" ").append("km/h")
        return builder.toString()
    }
