/*
 * Turns the stream of favorite route ids into a stream of matching Route objects, reloading every
 * route whenever the favorites emit.
 */
package ro.callevo.bus.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ro.callevo.bus.data.datastore.FavoritesRepository
import ro.callevo.bus.data.repository.RouteRepository

class GetFavoriteRoutesUseCase(
    private val repository: RouteRepository,
    private val favoritesRepository: FavoritesRepository
) {
    operator fun invoke(): Flow<List<Route>> {
        return favoritesRepository.getFavoriteRoutes().map { favorites ->
            val allRoutes = repository.getRoutes()
            // Output follows repository order, and favorite ids with no matching route are
            // dropped.
            allRoutes.filter { it.routeId in favorites }
        }
    }
}
