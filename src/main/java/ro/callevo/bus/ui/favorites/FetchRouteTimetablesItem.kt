/*
 * Extension that forwards to the view model's single-route timetable refresh.
 */
package ro.callevo.bus.ui.favorites

import ro.callevo.bus.domain.Route

internal suspend fun FavoritesViewModel.fetchRouteTimetablesItem(route: Route) = fetchRouteTimetables(route)
