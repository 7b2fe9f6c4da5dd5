/*
 * Builds the JVM LocationManager; each call returns a new instance.
 */
package ro.callevo.bus.di

fun createLocationManager() = LocationManager()
