package ro.callevo.bus.data.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Journeys found by the routing API. JSON keys are the property names; missing keys decode as
 * null or empty.
 */
@Serializable
data class RoutingJourneysResponseDTO(
    val results: List<Result> = emptyList(),
) {
    /**
     * One journey; only the number of routes is read (transfers = routes - 1).
     */
    @Serializable
    data class Result(
        val routes: List<JsonElement> = emptyList(),
        val stepByStep: StepByStep? = null,
    )

    @Serializable
    data class StepByStep(
        val steps: List<Step>? = null,
    )

    /**
     * One walk or ride. subRouteTotalTime up to 400 is minutes, above that seconds; the hours are
     * "H:mm" or "HH:mm:ss"; destinationVechicleArrivalTime (key spelled so) is in epoch seconds.
     */
    @Serializable
    data class Step(
        val fromStation: String? = null,
        val toStation: String? = null,
        val vehicleStartType: String? = null,
        val vehicleStartNr: String? = null,
        val vehicleDestinationNr: String? = null,
        val subRouteTotalTime: Int? = null,
        val fromStationCoordinates: Coordinates? = null,
        val toStationCoordinates: Coordinates? = null,
        val startStationId: Int? = null,
        val destinationStationId: Int? = null,
        val destinationRouteId: JsonElement? = null,
        val startScheduleHour: String? = null,
        val vehicleStartArrivalTime: String? = null,
        val destinationScheduleHour: String? = null,
        val destinationVechicleArrivalTime: Int? = null,
        val stops: List<MapStop>? = null,
        val map: RouteMap? = null,
    )

    @Serializable
    data class Coordinates(
        val latitude: Double? = null,
        val longitude: Double? = null,
    )

    /**
     * The ridden route: its stops, and the waypoints (station ids with an index into the
     * coordinates) and coordinates of each direction.
     */
    @Serializable
    data class RouteMap(
        val routeID: JsonElement? = null,
        val routeName: String? = null,
        val stops: List<MapStop>? = null,
        val routeWaypoints: List<Waypoint>? = null,
        val routeRoundWaypoints: List<Waypoint>? = null,
        val routeWayCoordinates: List<LatLng>? = null,
        val routeRoundWayCoordinates: List<LatLng>? = null,
    )

    @Serializable
    data class Waypoint(
        val stationID: Int? = null,
        val index: Int? = null,
        val lat: Double? = null,
        val lng: Double? = null,
    )

    @Serializable
    data class LatLng(
        val lat: Double? = null,
        val lng: Double? = null,
    )

    /**
     * latLng is [lat, lng], read when latitude or longitude is missing.
     */
    @Serializable
    data class MapStop(
        val stationId: Int? = null,
        val stationName: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val latLng: List<Double>? = null,
    )
}
