/*
 * Extension that forwards to the view model's single-stop vehicle refresh.
 */
package ro.callevo.bus.ui.favorites

import ro.callevo.bus.domain.Stop

internal suspend fun FavoritesViewModel.fetchStopVehiclesItem(stop: Stop) = fetchStopVehicles(stop)
