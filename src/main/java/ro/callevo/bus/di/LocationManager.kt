/*
 * Exposes a geolocator built on NotSupportedLocator and a geolocation flag that only this class
 * can change.
 */
package ro.callevo.bus.di

import dev.jordond.compass.geolocation.Geolocator
import dev.jordond.compass.geolocation.NotSupportedLocator

class LocationManager {
    var hasGeoLocationFeature: Boolean = false
        private set
    val geolocator = Geolocator(locator = NotSupportedLocator)
}
