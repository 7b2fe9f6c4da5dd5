/*
 * One immutable snapshot of the live screen: the route list, two route slots, and stops, vehicles
 * and shapes kept per direction, with loading and error flags.
 */
package ro.callevo.bus.ui.live

import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.Shape
import ro.callevo.bus.domain.Stop
import ro.callevo.bus.domain.Vehicle

/**
 * Way and RoundWay fields hold separate lists per direction; any of them may be null.
 */
data class LiveUiState(
   val routes: List<Route>,
   val route: Route?,
   val selectedRoute: Route?,
   val stopsWay: List<Stop>?,
   val stopsRoundWay: List<Stop>?,
   val vehiclesWay: List<Vehicle>?,
   val vehiclesRoundWay: List<Vehicle>?,
   val shapesWay: List<Shape>?,
   val shapesRoundWay: List<Shape>?,
   val isLoading: Boolean,
   val isError: Boolean
)
