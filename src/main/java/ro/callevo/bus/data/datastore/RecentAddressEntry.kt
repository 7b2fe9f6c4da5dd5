/*
 * Holds an address label with its coordinates, serializable through kotlinx.serialization.
 */
package ro.callevo.bus.data.datastore

import kotlinx.serialization.Serializable

@Serializable
internal data class RecentAddressEntry(
    val label: String,
    val latitude: Double,
    val longitude: Double
)
