/*
 * Looks up one route by id and returns a copy whose favorite flag reflects the stored favorite
 * route ids.
 */
package ro.callevo.bus.domain

import kotlinx.coroutines.flow.first
import ro.callevo.bus.data.datastore.FavoritesRepository
import ro.callevo.bus.data.repository.RouteRepository

class GetRouteUseCase(
    private val repository: RouteRepository,
    private val favoritesRepository: FavoritesRepository,
) {
    suspend operator fun invoke(id: String): Route? {
        val routes = repository.getRoutes()

        val route = routes.find { it.routeId == id } ?: return null
        // first() reads only the current favorites value, suspending until the flow emits one, and
        // does not track later changes.
        val favoriteRoutes = favoritesRepository.getFavoriteRoutes().first()
        val isFavorite = favoriteRoutes.contains(id)
        return route.copy(isFavorite = isFavorite)
    }
}
