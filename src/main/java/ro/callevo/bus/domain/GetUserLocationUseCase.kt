/*
 * Reads the current location once and converts its coordinates to a GeoPoint, or returns null when
 * no location is available.
 */
package ro.callevo.bus.domain

import dev.jordond.compass.geolocation.currentLocationOrNull
import ro.callevo.bus.di.LocationManager

class GetUserLocationUseCase(private val locationManager: LocationManager) {
    suspend operator fun invoke() = locationManager.geolocator.currentLocationOrNull()?.coordinates?.let { GeoPoint(it.latitude, it.longitude) }
}
