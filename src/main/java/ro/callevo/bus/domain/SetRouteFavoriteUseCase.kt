/*
 * Sets or clears a route's favorite status through the favorites repository.
 */
package ro.callevo.bus.domain

import ro.callevo.bus.data.datastore.FavoritesRepository

class SetRouteFavoriteUseCase(
    private val favoritesRepository: FavoritesRepository,
) {
    /**
     * True adds the id to the favorite routes, and false removes it.
     */
    suspend operator fun invoke(id: String, isFavorite: Boolean) {
        if (isFavorite) {
            favoritesRepository.addFavoriteRoute(id)
        } else {
            favoritesRepository.removeFavoriteRoute(id)
        }
    }
}
