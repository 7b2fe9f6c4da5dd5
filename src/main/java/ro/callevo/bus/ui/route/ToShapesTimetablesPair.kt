/*
 * Pairs shapes with timetables, shapes first; both must be non-null here, unlike
 * loadRouteTimetables' nullable result.
 */
package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.RouteShapes
import ro.callevo.bus.domain.RouteTimetables

internal fun toShapesTimetablesPair(
    shapes: RouteShapes,
    timetables: RouteTimetables,
): Pair<RouteShapes, RouteTimetables> = Pair(shapes, timetables)
