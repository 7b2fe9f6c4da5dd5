/*
 * Holds the favourites screen state: saved routes and saved stops, plus screen-wide loading and
 * error flags. Each route and stop entry also has its own loading and error flags, so entries can
 * fail or load on their own. Stop entries carry vehicles, each with a route, transport type and
 * minute value.
 */
package ro.callevo.bus.ui.favorites

import ro.callevo.bus.domain.Route.TransportType

data class FavoritesUiState(
  val routes: List<Favorite.Route>,
  val stops: List<Favorite.Stop>,
  val isLoading: Boolean,
  val isError: Boolean,
) {
  /**
   * Sealed, so the combined favorites list can only hold Route and Stop entries.
   */
  sealed interface Favorite {
    data class Route(
      val routeId: String,
      val routeShortName: String,
      val transportType: TransportType,
      val stopWay: String,
      val stopRoundWay: String,
      val timetableStopWay: String,
      val timetableStopRoundWay: String,
      val isLoading: Boolean,
      val isError: Boolean,
    ) : Favorite

    data class Stop(
      val stopId: String,
      val stopName: String,
      val vehicles: List<Vehicle>,
      val isLoading: Boolean,
      val isError: Boolean,
    ) : Favorite {
      data class Vehicle(
        val id: String,
        val routeId: String,
        val routeShortName: String,
        val routeTransportType: TransportType,
        val minute: Double,
        val onEdge: Boolean,
      )
    }
  }
}
