/*
 * Declares empty top-level marker functions whose signatures, not their bodies, record which types
 * the app module contributes and as what kind of definition. Each function name (dsl_viewmodel,
 * dsl_factory or dsl_single) gives the kind. The first parameter's type gives the contributed
 * class. The second parameter is typed Unit and identifies the module only through its backquoted
 * name. Every declaration is deprecated at HIDDEN level, so Kotlin source cannot resolve or call
 * it, but it stays in the compiled output as the hint the deprecation message describes. Nothing
 * executes, so no state is shared and no call order applies.
 */
package org.koin.plugin.hints

/**
 * Marks HomeViewModel as a view-model contribution. The body is empty and the Unit parameter
 * carries no data, so the only content is the pairing of the dsl_viewmodel name with the two
 * parameters. Changing either parameter's type or name changes the recorded hint.
 */
@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_viewmodel(
    contributed: ro.callevo.bus.ui.home.HomeViewModel,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

/**
 * Overloads of dsl_viewmodel differ only by the type of contributed, so each view-model class can
 * appear at most once under this name. A second declaration with the same parameter types would be
 * a conflicting-overload error, even though HIDDEN keeps every caller from seeing these functions.
 */
@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_viewmodel(
    contributed: ro.callevo.bus.ui.favorites.FavoritesViewModel,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_viewmodel(
    contributed: ro.callevo.bus.ui.route.RouteViewModel,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_viewmodel(
    contributed: ro.callevo.bus.ui.stop.StopViewModel,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_viewmodel(
    contributed: ro.callevo.bus.ui.live.LiveViewModel,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_viewmodel(
    contributed: ro.callevo.bus.ui.sync.SyncViewModel,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

/**
 * DirectionsViewModel sits in a different package from the view models above. The fully qualified
 * type in the signature is what separates this overload, so simple class names may repeat across
 * packages without a clash.
 */
@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_viewmodel(
    contributed: ro.callevo.bus.ui.direction.DirectionsViewModel,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_viewmodel(
    contributed: ro.callevo.bus.ui.address.AddressSearchViewModel,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_viewmodel(
    contributed: ro.callevo.bus.ui.itinerary.ItineraryViewModel,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

/**
 * From here the kind switches to dsl_factory, starting with the repository classes. The second
 * parameter keeps the identical backquoted name, which ties these entries to the same module as
 * the view models above.
 */
@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.data.repository.RouteRepository,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.data.repository.StopRepository,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.data.repository.TripRepository,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.data.repository.ShapeRepository,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.data.repository.StopTimeRepository,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.data.repository.TimetableRepository,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.data.repository.VehicleRepository,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

/**
 * Adding a repository means adding one more block of exactly this shape: the same annotation text
 * and level, the new type as contributed, and the unchanged second parameter.
 */
@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.data.repository.WalkingDirectionsRepository,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.data.repository.GeocodingRepository,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

/**
 * The domain use cases follow as further dsl_factory overloads. They share the repositories'
 * function name, so the rule of one declaration per type applies across both groups together.
 */
@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetRouteUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetRoutesUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetRouteStopsUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetRouteVehiclesUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetRouteShapesUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetRouteTimetablesUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetFavoriteRoutesUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.SetRouteFavoriteUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetRouteNextTimetablesUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetStopUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetStopsUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetFavoriteStopsUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.SetStopFavoriteUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetStopVehiclesUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

/**
 * As in every block here, the level is HIDDEN rather than WARNING or ERROR. HIDDEN removes the
 * function from resolution entirely instead of only flagging its use, so no source call can
 * accidentally bind to one of these empty overloads.
 */
@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetUserLocationUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.SyncDataUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetDirectionsUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

/**
 * GetDirectionsUseCase and GetDirectionUseCase are distinct types, so these two overloads coexist
 * despite the near-identical names. Renaming one type to match the other would produce a duplicate
 * signature.
 */
@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_factory(
    contributed: ro.callevo.bus.domain.GetDirectionUseCase,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}

/**
 * SelectedItineraryHolder is the only dsl_single entry. Because it uses its own function name, it
 * cannot collide with a dsl_factory or dsl_viewmodel overload, even if the same type were listed
 * under those names too.
 */
@Deprecated(message = "Koin compiler plugin internal hint function", level = kotlin.DeprecationLevel.HIDDEN)
fun dsl_single(
    contributed: ro.callevo.bus.ui.itinerary.SelectedItineraryHolder,
    `module_ro$callevo$bus$di$appModule`: kotlin.Unit,
) {}
