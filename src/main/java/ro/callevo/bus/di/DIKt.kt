/*
 * Builds the Koin module that wires the app's object graph, from the HTTP client, Room database,
 * DataStore and location manager up through repositories, use cases and view models. The private
 * Module extensions register the platform pieces first, and every other definition gets its
 * collaborators through get(), which Koin resolves by the constructor parameter's type when the
 * instance is created. Shared resources are singles; repositories and use cases are factories, so
 * each injection gets a fresh, lightweight wrapper over those shared singles.
 */
package ro.callevo.bus.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import ro.callevo.bus.data.api.getHttpClient
import ro.callevo.bus.data.database.BusDatabase
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.data.datastore.FavoritesRepository
import ro.callevo.bus.data.datastore.LiveSelectedRouteRepository
import ro.callevo.bus.data.datastore.RecentAddressRepository
import ro.callevo.bus.data.repository.GeocodingRepository
import ro.callevo.bus.data.repository.RouteRepository
import ro.callevo.bus.data.repository.ShapeRepository
import ro.callevo.bus.data.repository.StopRepository
import ro.callevo.bus.data.repository.StopTimeRepository
import ro.callevo.bus.data.repository.TimetableRepository
import ro.callevo.bus.data.repository.TripRepository
import ro.callevo.bus.data.repository.VehicleRepository
import ro.callevo.bus.data.repository.WalkingDirectionsRepository
import ro.callevo.bus.domain.GetDirectionUseCase
import ro.callevo.bus.domain.GetDirectionsUseCase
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
import ro.callevo.bus.domain.GetUserLocationUseCase
import ro.callevo.bus.domain.SetRouteFavoriteUseCase
import ro.callevo.bus.domain.SetStopFavoriteUseCase
import ro.callevo.bus.domain.SyncDataUseCase
import ro.callevo.bus.ui.address.AddressSearchViewModel
import ro.callevo.bus.ui.direction.DirectionsViewModel
import ro.callevo.bus.ui.favorites.FavoritesViewModel
import ro.callevo.bus.ui.home.HomeViewModel
import ro.callevo.bus.ui.itinerary.ItineraryViewModel
import ro.callevo.bus.ui.itinerary.SelectedItineraryHolder
import ro.callevo.bus.ui.live.LiveViewModel
import ro.callevo.bus.ui.route.RouteViewModel
import ro.callevo.bus.ui.stop.StopViewModel
import ro.callevo.bus.ui.sync.SyncViewModel
import unnamed.getDataStore
import unnamed.getRoomDatabase

/**
 * Koin resolves definitions when an instance is requested, not as it declares them, so the order
 * of the lines below does not matter as long as each type is registered once somewhere in the
 * module.
 */
val appModule = module {
    network()
    database()
    dataStore()
    location()
    // Each get() here is matched by type, so adding a second definition of the same type, such as
    // another HttpClient, would make these lookups ambiguous.
    factory { RouteRepository(get(), get()) }
    factory { StopRepository(get(), get()) }
    factory { TripRepository(get(), get()) }
    factory { ShapeRepository(get(), get()) }
    factory { StopTimeRepository(get(), get()) }
    factory { TimetableRepository(get(), get()) }
    factory { VehicleRepository(get()) }
    factory { WalkingDirectionsRepository(get()) }
    factory { GeocodingRepository(get()) }
    factory { GetStopVehiclesUseCase(get(), get(), get()) }
    factory { GetRoutesUseCase(get()) }
    factory { GetRouteUseCase(get(), get()) }
    factory { GetRouteStopsUseCase(get(), get(), get()) }
    factory { GetRouteVehiclesUseCase(get(), get()) }
    factory { GetRouteShapesUseCase(get(), get()) }
    factory { GetRouteTimetablesUseCase(get(), get()) }
    factory { SetRouteFavoriteUseCase(get()) }
    factory { SetStopFavoriteUseCase(get()) }
    factory { GetFavoriteRoutesUseCase(get(), get()) }
    factory { GetFavoriteStopsUseCase(get(), get()) }
    factory { GetRouteNextTimetablesUseCase(get(), get()) }
    factory { GetStopsUseCase(get())}
    factory { GetStopUseCase(get(), get()) }
    factory { GetUserLocationUseCase(get()) }
    // SyncDataUseCase is a factory, so every consumer that injects it receives its own instance.
    factory { SyncDataUseCase(get(), get(), get(), get(), get(), get()) }
    factory { GetDirectionUseCase(get(), get()) }
    factory { GetDirectionsUseCase(get())}

    // This is the one single among the app-level objects, so every view model that resolves
    // SelectedItineraryHolder shares the same instance and sees what another one stored in it.
    single { SelectedItineraryHolder() }

    // viewModel definitions tie each instance to its ViewModelStoreOwner, so it survives
    // configuration changes instead of being rebuilt on each injection.
    viewModel { HomeViewModel(get(), get()) }
    viewModel { FavoritesViewModel(get(), get(), get(), get()) }
    // The id is looked up by type among the passed parameters
    viewModel { params -> RouteViewModel(params.get<String>(), get(), get(), get(), get(), get(), get()) }
    // Like RouteViewModel, this must be requested with a String in its parameters; without one,
    // resolving params.get<String>() fails at creation time.
    viewModel { params -> StopViewModel(params.get<String>(), get(), get(), get())}
    viewModel { LiveViewModel(get(), get(), get(), get(), get()) }
    viewModel { SyncViewModel(get()) }
    viewModel { DirectionsViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { AddressSearchViewModel(get(), get(), get(), get()) }
    viewModel { ItineraryViewModel(get()) }
}

/**
 * HttpClient is a single, so every repository shares one client, with its engine threads and
 * connection pool, built once through getHttpClient().
 */
private fun Module.network() {
    single<HttpClient> { getHttpClient() }
}

private fun Module.database() {
    // One Room database instance for the whole process, so all DAOs share the same connection
    // setup.
    single<BusDatabase>() { getRoomDatabase() }

    // The DAO is a factory, but each call asks the single database for it, so it never opens a
    // second database.
    factory { getDao(get()) }
}

private fun Module.dataStore() {
    // getOrNull passes whatever is registered for getDataStore's parameter type, or null when
    // nothing is, so getDataStore has to accept a missing argument.
    single<DataStore<Preferences>>() { getDataStore(getOrNull()) }

    // All three preference repositories below wrap the same single DataStore, so their reads and
    // writes go through one store.
    factory { FavoritesRepository(get()) }

    factory { RecentAddressRepository(get()) }

    factory { LiveSelectedRouteRepository(get()) }
}

private fun Module.location() {
    // One shared location manager, created once on first request.
    single<LocationManager> { createLocationManager() }
}

/**
 * Kept as a plain function so the factory above only forwards the resolved database.
 */
private fun getDao(database: BusDatabase): KeyValueDao = database.keyValueDao()
