/*
 * Turns the stream of favorite stop ids into a stream of matching Stop objects, reloading every
 * stop whenever the favorites emit.
 */
package ro.callevo.bus.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ro.callevo.bus.data.datastore.FavoritesRepository
import ro.callevo.bus.data.repository.StopRepository

class GetFavoriteStopsUseCase(
    private val repository: StopRepository,
    private val favoritesRepository: FavoritesRepository
) {
    operator fun invoke(): Flow<List<Stop>> {
        return favoritesRepository.getFavoriteStops().map { favorites ->
            val allStops = repository.getStops()
            // Output follows repository order, and favorite ids with no matching stop are dropped.
            allStops.filter { it.stopId in favorites }
        }
    }
}
