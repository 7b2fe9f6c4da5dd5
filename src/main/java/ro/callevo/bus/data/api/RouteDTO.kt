/*
 * Describes one route decoded by kotlinx.serialization, mapping snake_case JSON keys onto these
 * properties.
 */
package ro.callevo.bus.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an object missing any of these keys still decodes.
 */
@Serializable
data class RouteDTO(
    @SerialName("route_id")
    val routeID: Int? = null,
    @SerialName("route_long_name")
    val routeName: String? = null,
    @SerialName("route_short_name")
    val routeShortName: String? = null,
    @SerialName("route_type")
    val routeType: Int? = null,
    @SerialName("route_desc")
    val routeDesc: String? = null,
)
