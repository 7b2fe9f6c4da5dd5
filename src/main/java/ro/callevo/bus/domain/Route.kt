/*
 * Models a transit route as an immutable, serializable value that pairs ids and display names with
 * a vehicle kind, an optional description and bike and favorite flags.
 */
package ro.callevo.bus.domain

import kotlinx.serialization.Serializable

@Serializable
data class Route(
    val routeId: String,
    val routeName: String,
    val routeShortName: String,
    val transportType: TransportType,
    val routeDesc: String?,
    val isBikeAccessible: Boolean,
    val isFavorite: Boolean
) {
    /**
     * Being sealed, these ten objects are the only kinds; each serializes under its fully
     * qualified class name by default, so renaming one changes the output.
     */
    @Serializable
    sealed interface TransportType {

        @Serializable
        data object AerialLift : TransportType

        @Serializable
        data object Bus : TransportType

        @Serializable
        data object CableTram : TransportType

        @Serializable
        data object Ferry : TransportType

        @Serializable
        data object Funicular : TransportType

        @Serializable
        data object Metro : TransportType

        @Serializable
        data object Monorail : TransportType

        @Serializable
        data object Rail : TransportType

        @Serializable
        data object Tram : TransportType

        @Serializable
        data object Trolleybus : TransportType
    }
}
