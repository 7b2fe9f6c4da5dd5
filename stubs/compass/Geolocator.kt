/*
 * Stand-in for the compass geolocation library (dev.jordond.compass, not served here). A desktop has
 * no location device: the not-supported locator yields no location and no permission.
 */
package dev.jordond.compass.geolocation

class Coordinates(val latitude: Double, val longitude: Double)

class Location(val coordinates: Coordinates)

interface Locator {
    suspend fun current(): Location?
    fun hasPermission(): Boolean
}

object NotSupportedLocator : Locator {
    override suspend fun current(): Location? = null
    override fun hasPermission() = false
}

class Geolocator(internal val locator: Locator)

suspend fun Geolocator.currentLocationOrNull(): Location? = locator.current()

fun Geolocator.hasPermission(): Boolean = locator.hasPermission()
