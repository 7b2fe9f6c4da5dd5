package unnamed

import androidx.compose.ui.graphics.Color
import ro.callevo.bus.domain.GeoPoint

/** One line on the itinerary map: a ride in its route colour or a walk, drawn dashed. */
data class MapSegment(
    val points: List<GeoPoint>,
    val color: Color,
    val dashed: Boolean = false,
)

/** What a marker on the itinerary map stands for; each kind has its own look. */
enum class MapMarkerKind { Origin, Destination, Stop, Waypoint, IntermediateStop, WalkPath }

/** A marker on the itinerary map; number is the waypoint's (or stop's) order, when it has one. */
data class MapMarker(
    val point: GeoPoint,
    val label: String,
    val kind: MapMarkerKind,
    val stopId: String? = null,
    val number: Int? = null,
)

/** The map's tile style. */
enum class MapType { Normal, Satellite }
