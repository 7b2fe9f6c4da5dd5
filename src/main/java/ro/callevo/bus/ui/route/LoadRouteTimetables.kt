/*
 * Fetches timetables for routeId; null results and exceptions from the use case pass through
 * unchanged.
 */
package ro.callevo.bus.ui.route

import ro.callevo.bus.domain.GetRouteTimetablesUseCase
import ro.callevo.bus.domain.RouteTimetables

internal suspend fun loadRouteTimetables(routeId: String, getRouteTimetablesUseCase: GetRouteTimetablesUseCase): RouteTimetables? = getRouteTimetablesUseCase(routeId)
