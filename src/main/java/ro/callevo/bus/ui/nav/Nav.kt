/*
 * Defines the app's navigation keys and the composable that hosts them in a list-detail layout.
 * One state list holds the back stack, which starts at Home. Screens push keys onto it and pop
 * them to go back. Home and Directions are list panes with placeholders, and every other
 * destination is a detail pane. Three pending-selection holders carry results from the address
 * search and map picker screens back to Directions, which is also given callbacks to clear each
 * one.
 */
package ro.callevo.bus.ui.nav

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.PaneExpansionAnchor
import androidx.compose.material3.adaptive.layout.rememberPaneExpansionState
import androidx.compose.material3.adaptive.navigation3.ListDetailSceneStrategy
import androidx.compose.material3.adaptive.navigation3.rememberListDetailSceneStrategy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import ro.callevo.bus.domain.removeSafeLastOrNull
import ro.callevo.bus.ui.address.AddressMapPickerRoute
import ro.callevo.bus.ui.address.AddressSearchRoute
import ro.callevo.bus.ui.direction.AddressSelection
import ro.callevo.bus.ui.direction.DirectionsRoute
import ro.callevo.bus.ui.direction.LocationSelection
import ro.callevo.bus.ui.direction.MapSelection
import ro.callevo.bus.ui.home.HomeRoute
import ro.callevo.bus.ui.itinerary.ItineraryRoute
import ro.callevo.bus.ui.live.LiveRoute
import ro.callevo.bus.ui.route.RouteRoute
import ro.callevo.bus.ui.stop.StopRoute
import kotlinx.serialization.Serializable

/**
 * Navigation destinations. Each destination is @Serializable.
 */
sealed class Nav : NavKey {
    @Serializable data object Home : Nav()
    @Serializable data object Live : Nav()
    @Serializable data object Directions : Nav()
    @Serializable data object Itinerary : Nav()
    /** `initialQuery` pre-populates the search field. */
    @Serializable data class AddressSearch(val pointIndex: Int, val initialQuery: String = "") : Nav()
    /**
     * pointIndex is copied into the MapSelection this screen produces, so Directions knows which
     * point the picked location belongs to.
     */
    @Serializable data class AddressMapPick(val pointIndex: Int) : Nav()
    /**
     * id is passed unchanged to RouteRoute; Home, Live and Itinerary push this key with the id
     * their screen reports.
     */
    @Serializable data class Route(val id: String) : Nav()
    @Serializable data class Stop(val id: String) : Nav()
}

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun Nav(modifier: Modifier = Modifier) {
    // Home is the only initial entry, so popping it leaves the list empty.
    val backStack = remember { mutableStateListOf<Nav>(Nav.Home) }

    // Communication between screens
    val pendingAddressSelection = remember { mutableStateOf<AddressSelection?>(null) }
    // Set by the address search screen when it reports an address, tagged with that search's
    // pointIndex.
    val pendingLocationSelection = remember { mutableStateOf<LocationSelection?>(null) }
    // Set by the map picker just before it pops itself.
    val pendingMapSelection = remember { mutableStateOf<MapSelection?>(null) }

    // Ten anchors from 0.25 to 0.70 in steps of 0.05; dragging the handle snaps the list/detail
    // split to one of these proportions.
    val paneExpansionState = rememberPaneExpansionState(
        anchors = listOf(
            PaneExpansionAnchor.Proportion(0.25f),
            PaneExpansionAnchor.Proportion(0.30f),
            PaneExpansionAnchor.Proportion(0.35f),
            PaneExpansionAnchor.Proportion(0.40f),
            PaneExpansionAnchor.Proportion(0.45f),
            PaneExpansionAnchor.Proportion(0.50f),
            PaneExpansionAnchor.Proportion(0.55f),
            PaneExpansionAnchor.Proportion(0.60f),
            PaneExpansionAnchor.Proportion(0.65f),
            PaneExpansionAnchor.Proportion(0.70f),
        ),
    )

    // Sharing paneExpansionState lets the split chosen with the drag handle apply to whichever
    // list and detail panes are shown.
    val sceneStrategy = rememberListDetailSceneStrategy<Nav>(
        paneExpansionState = paneExpansionState,
        paneExpansionDragHandle = paneExpansionDragHandle,
    )

    // System back uses removeSafeLastOrNull, the same call Live, Route and Stop use for their own
    // back action, while the other screens call removeLastOrNull.
    NavDisplay(
        backStack = backStack,
        modifier = modifier.fillMaxSize(),
        onBack = { backStack.removeSafeLastOrNull() },
        entryDecorators = listOf(
            rememberSaveableStateHolderNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator(),
        ),
        sceneStrategies = listOf(sceneStrategy),
        entryProvider = entryProvider {
            entry<Nav.Home>(
                metadata = ListDetailSceneStrategy.listPane(
                    detailPlaceholder = routeOrStopPlaceholder,
                ),
            ) {
                HomeRoute(
                    { id -> backStack.add(Nav.Route(id)) },
                    { id -> backStack.add(Nav.Stop(id)) },
                    { backStack.add(Nav.Live) },
                    { backStack.add(Nav.Directions) },
                )
            }
            // Live is a detail pane, so when the window is wide enough it can open beside Home
            // instead of replacing it.
            entry<Nav.Live>(metadata = ListDetailSceneStrategy.detailPane()) {
                LiveRoute(
                    { id -> backStack.add(Nav.Route(id)) },
                    { id -> backStack.add(Nav.Stop(id)) },
                    { backStack.removeSafeLastOrNull() },
                )
            }
            entry<Nav.Directions>(
                metadata = ListDetailSceneStrategy.listPane(
                    detailPlaceholder = directionPlaceholder,
                ),
            ) {
                // The three pending values are read through .value inside this entry, so setting
                // one recomposes Directions with the new result. The matching clear callbacks
                // reset it to null so the same result is not handed over again.
                DirectionsRoute(
                    { backStack.removeLastOrNull() },
                    { backStack.add(Nav.Itinerary) },
                    { idx, initialQuery -> backStack.add(Nav.AddressSearch(idx, initialQuery)) },
                    pendingAddressSelection.value,
                    pendingLocationSelection.value,
                    pendingMapSelection.value,
                    { pendingAddressSelection.value = null },
                    { pendingLocationSelection.value = null },
                    { pendingMapSelection.value = null },
                )
            }
            // The two selection callbacks only store a result and do not pop, so leaving this
            // screen goes through its back callback.
            entry<Nav.AddressSearch>(metadata = ListDetailSceneStrategy.detailPane()) { addressSearch ->
                AddressSearchRoute(
                    { backStack.removeLastOrNull() },
                    { feature ->
                        pendingAddressSelection.value = AddressSelection(addressSearch.pointIndex, feature)
                    },
                    { address ->
                        pendingLocationSelection.value = LocationSelection(addressSearch.pointIndex, address)
                    },
                    { idx ->
                        backStack.removeLastOrNull()
                        // Replaces the search entry instead of stacking on it. For example, [Home,
                        // Directions, AddressSearch(1)] becomes [Home, Directions,
                        // AddressMapPick(1)], so back from the picker returns straight to
                        // Directions.
                        backStack.add(Nav.AddressMapPick(idx))
                    },
                    addressSearch,
                )
            }
            entry<Nav.AddressMapPick>(metadata = ListDetailSceneStrategy.detailPane()) { mapPick ->
                AddressMapPickerRoute(
                    { backStack.removeLastOrNull() },
                    { geoPoint ->
                        pendingMapSelection.value = MapSelection(mapPick.pointIndex, geoPoint)
                        // The result is stored before the pop, so it is already waiting when
                        // Directions becomes the top entry again.
                        backStack.removeLastOrNull()
                    },
                )
            }
            // Itinerary is pushed from Directions and can in turn push Route and Stop entries on
            // top of itself.
            entry<Nav.Itinerary>(metadata = ListDetailSceneStrategy.detailPane()) {
                ItineraryRoute(
                    { backStack.removeLastOrNull() },
                    { id -> backStack.add(Nav.Route(id)) },
                    { id -> backStack.add(Nav.Stop(id)) },
                )
            }
            // RouteRoute can push a Stop, so a route and its stops may stack several detail
            // entries.
            entry<Nav.Route>(metadata = ListDetailSceneStrategy.detailPane()) { route ->
                RouteRoute(
                    route.id,
                    { backStack.removeSafeLastOrNull() },
                    { id -> backStack.add(Nav.Stop(id)) },
                )
            }
            // Stop is the only destination whose screen gets just a back callback and pushes
            // nothing further.
            entry<Nav.Stop>(metadata = ListDetailSceneStrategy.detailPane()) { stop ->
                StopRoute(stop.id, { backStack.removeSafeLastOrNull() })
            }
        },
    )
}
