/*
 * Serializable trip record tying a route to its block, shape and one of two directions.
 */
package ro.callevo.bus.domain

import kotlinx.serialization.Serializable

@Serializable
data class Trip(
    val routeId: String,
    val tripId: String,
    val tripHeadSign: String,
    val direction: Direction,
    val blockId: Int,
    val shapeId: String,
) {
    /**
     * Sealed, so a when over Direction is exhaustive with just Way and RoundWay.
     */
    @Serializable
    sealed interface Direction {
        @Serializable
        data object Way : Direction
        @Serializable
        data object RoundWay : Direction
    }
}
