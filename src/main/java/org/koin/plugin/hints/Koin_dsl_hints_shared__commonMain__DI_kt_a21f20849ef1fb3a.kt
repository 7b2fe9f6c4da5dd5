/*
 * Declares hidden no-op functions whose signatures are their only content. Each pairs a
 * contributed type with the name dsl_factory or dsl_single. Some also take a providerOnly Unit
 * parameter. DeprecationLevel.HIDDEN makes them unresolvable from source, so no code can call
 * them. Overloads sharing a name differ by parameter types, which keeps every declaration
 * distinct.
 */
package org.koin.plugin.hints

import androidx.datastore.core.DataStore
import io.ktor.client.HttpClient
import kotlin.DeprecationLevel
import ro.callevo.bus.data.database.BusDatabase
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.data.datastore.FavoritesRepository
import ro.callevo.bus.data.datastore.LiveSelectedRouteRepository
import ro.callevo.bus.data.datastore.RecentAddressRepository
import ro.callevo.bus.di.LocationManager

/**
 * HttpClient is a dsl_factory entry that carries providerOnly, unlike the three repository entries
 * below.
 */
@Deprecated("Koin compiler plugin internal hint function", level = DeprecationLevel.HIDDEN)
fun dsl_factory(contributed: HttpClient, providerOnly: Unit) = Unit

/**
 * The star projection lets this single entry stand for a DataStore of any element type.
 */
@Deprecated("Koin compiler plugin internal hint function", level = DeprecationLevel.HIDDEN)
fun dsl_single(contributed: DataStore<*>, providerOnly: Unit) = Unit

/**
 * Repository entries take only the contributed type, with no providerOnly parameter.
 */
@Deprecated("Koin compiler plugin internal hint function", level = DeprecationLevel.HIDDEN)
fun dsl_factory(contributed: FavoritesRepository) = Unit

@Deprecated("Koin compiler plugin internal hint function", level = DeprecationLevel.HIDDEN)
fun dsl_factory(contributed: RecentAddressRepository) = Unit

@Deprecated("Koin compiler plugin internal hint function", level = DeprecationLevel.HIDDEN)
fun dsl_factory(contributed: LiveSelectedRouteRepository) = Unit

/**
 * BusDatabase and LocationManager are dsl_single entries and KeyValueDao is dsl_factory; all three
 * keep providerOnly.
 */
@Deprecated("Koin compiler plugin internal hint function", level = DeprecationLevel.HIDDEN)
fun dsl_single(contributed: BusDatabase, providerOnly: Unit) = Unit

@Deprecated("Koin compiler plugin internal hint function", level = DeprecationLevel.HIDDEN)
fun dsl_factory(contributed: KeyValueDao, providerOnly: Unit) = Unit

@Deprecated("Koin compiler plugin internal hint function", level = DeprecationLevel.HIDDEN)
fun dsl_single(contributed: LocationManager, providerOnly: Unit) = Unit
