/*
 * Looks up one stop by id and flags it as favorite from the favorites flow's first emission, which
 * suspends until a value arrives.
 */
package ro.callevo.bus.domain

import kotlinx.coroutines.flow.first
import ro.callevo.bus.data.datastore.FavoritesRepository
import ro.callevo.bus.data.repository.StopRepository

class GetStopUseCase(private val repository: StopRepository,
                     private val favoritesRepository: FavoritesRepository) {

    suspend operator fun invoke(id: String): Stop? {
        val all = repository.getStops()
        val favorites = favoritesRepository.getFavoriteStops().first()
        // Null when no stop matches.
        return all.firstOrNull { it.stopId == id }?.copy(isFavorite = favorites.contains(id))
    }
}
