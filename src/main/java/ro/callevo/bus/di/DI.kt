/*
 * Builds the Koin module that wires the app's object graph. Networking, the Room database and the
 * DataStore are registered first. Repositories, use cases and view models follow, each registered
 * by type alone so its constructor dependencies are resolved from this same graph. Only the HTTP
 * client, the database and the DataStore are singletons, so any state shared across screens sits
 * in those three.
 */
package ro.callevo.bus.di

import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.plugin.module.dsl.factory
import org.koin.plugin.module.dsl.viewModel
import ro.callevo.bus.data.api.getHttpClient
import ro.callevo.bus.data.database.BusDatabase
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.data.datastore.FavoritesRepository
import ro.callevo.bus.data.repository.RouteRepository
import ro.callevo.bus.data.repository.ShapeRepository
import ro.callevo.bus.data.repository.StopRepository
import ro.callevo.bus.data.repository.StopTimeRepository
import ro.callevo.bus.data.repository.TimetableRepository
import ro.callevo.bus.data.repository.TripRepository
import ro.callevo.bus.data.repository.VehicleRepository
import ro.callevo.bus.domain.GetFavoriteRoutesUseCase
import ro.callevo.bus.domain.GetFavoriteStopsUseCase
import ro.callevo.bus.domain.GetRouteNextTimetablesUseCase
import ro.callevo.bus.domain.GetRouteShapesUseCase
import ro.callevo.bus.domain.GetRouteStopsUseCase
import ro.callevo.bus.domain.GetRouteTimetablesUseCase
import ro.callevo.bus.domain.GetRouteUseCase
import ro.callevo.bus.domain.GetRouteVehiclesUseCase
import ro.callevo.bus.domain.GetRoutesUseCase
import ro.callevo.bus.domain.GetStopUseCase
import ro.callevo.bus.domain.GetStopVehiclesUseCase
import ro.callevo.bus.domain.GetStopsUseCase
import ro.callevo.bus.domain.SetRouteFavoriteUseCase
import ro.callevo.bus.domain.SetStopFavoriteUseCase
import ro.callevo.bus.domain.SyncDataUseCase
import ro.callevo.bus.ui.favorites.FavoritesViewModel
import ro.callevo.bus.ui.home.HomeViewModel
import ro.callevo.bus.ui.live.LiveViewModel
import ro.callevo.bus.ui.route.RouteViewModel
import ro.callevo.bus.ui.stop.StopViewModel
import unnamed.getDataStore
import unnamed.getDatabaseBuilder
import unnamed.getRoomDatabase

fun appModule() = module {
    api()
    database()
    dataStore()

    // Factories: each lookup builds a fresh repository instance, while the singletons they depend
    // on stay shared.
    factory<RouteRepository>()
    factory<StopRepository>()
    factory<TripRepository>()
    factory<ShapeRepository>()
    factory<StopTimeRepository>()
    factory<TimetableRepository>()
    factory<VehicleRepository>()

    factory<GetStopVehiclesUseCase>()
    factory<GetRoutesUseCase>()
    factory<GetRouteUseCase>()
    factory<GetRouteStopsUseCase>()
    factory<GetRouteVehiclesUseCase>()
    factory<GetRouteShapesUseCase>()
    factory<GetRouteTimetablesUseCase>()
    factory<SetRouteFavoriteUseCase>()
    factory<SetStopFavoriteUseCase>()
    factory<GetFavoriteRoutesUseCase>()
    factory<GetFavoriteStopsUseCase>()
    factory<GetRouteNextTimetablesUseCase>()
    factory<GetStopsUseCase>()
    factory<GetStopUseCase>()
    factory<SyncDataUseCase>()

    // viewModel ties each instance to its ViewModelStoreOwner, so it lives as long as that owner
    // instead of being rebuilt on every injection like the factories above.
    viewModel<HomeViewModel>()
    viewModel<FavoritesViewModel>()
    viewModel<RouteViewModel>()
    viewModel<StopViewModel>()
    viewModel<LiveViewModel>()
}

private fun Module.api() {
    // Single: every injection point shares one HTTP client, with its engine threads and pool.
    single { getHttpClient() }
}

private fun Module.database() {
    // A factory is enough because the builder is only consumed once, to create the singleton
    // database on the next line.
    factory { getDatabaseBuilder() }
    // There is one database for the whole graph, and get() pulls a builder from the factory above.
    single { getRoomDatabase(get()) }
    // Each DAO obtained here comes from the single shared database, so all DAO users see the same
    // data.
    factory<KeyValueDao> { get<BusDatabase>().keyValueDao() }
}

private fun Module.dataStore() {
    // Single, so FavoritesRepository and every other consumer read and write through the same
    // store.
    single { getDataStore() }
    factory<FavoritesRepository>()
}
