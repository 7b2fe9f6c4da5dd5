/*
 * Passes the repository's route list through unchanged, without filtering or mapping.
 */
package ro.callevo.bus.domain

import ro.callevo.bus.data.repository.RouteRepository

class GetRoutesUseCase(private val repository: RouteRepository) {

    suspend operator fun invoke(): List<Route> {
        return repository.getRoutes()
    }
}
