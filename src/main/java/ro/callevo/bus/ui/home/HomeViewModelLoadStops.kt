/*
 * Suspending helper that fetches stops through the view model's stops use case.
 */
package ro.callevo.bus.ui.home

import ro.callevo.bus.domain.Stop

private suspend fun HomeViewModel.loadStops(): List<Stop> = getStopsUseCase()
