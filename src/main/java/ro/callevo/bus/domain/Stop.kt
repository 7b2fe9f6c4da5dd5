package ro.callevo.bus.domain

import kotlinx.serialization.Serializable

/**
 * A transit stop.
 * The nullable fields are optional and default to null when absent.
 */
@Serializable
data class Stop(
    val stopId: String,
    val stopName: String,
    val stopDesc: String? = null,
    val stopLatitude: Double,
    val stopLongitude: Double,
    val locationType: Int? = null,
    val stopCode: String? = null,
    val isFavorite: Boolean,
)
