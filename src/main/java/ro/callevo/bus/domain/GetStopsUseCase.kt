/*
 * Returns the stop repository's stop list as is.
 */
package ro.callevo.bus.domain

import ro.callevo.bus.data.repository.StopRepository

class GetStopsUseCase(
    private val repository: StopRepository,
) {
    suspend operator fun invoke() = repository.getStops()
}
