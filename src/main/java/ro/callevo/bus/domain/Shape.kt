/*
 * Serializable point of a shape, holding coordinates and a sequence number.
 */
package ro.callevo.bus.domain

import kotlinx.serialization.Serializable

@Serializable
data class Shape(
    val shapeId: String,
    val latitude: Double,
    val longitude: Double,
    val sequence: Int,
)
