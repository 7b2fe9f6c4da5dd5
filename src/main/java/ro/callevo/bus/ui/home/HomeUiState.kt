/*
 * Holds the home screen's immutable state: routes and stops, the chosen tab and stop text filter,
 * list or grid layout, loading, error and ad flags, and an optional sponsor. The nested sealed
 * types fix the set of tabs and layouts, so a `when` over them can be exhaustive.
 */
package ro.callevo.bus.ui.home

import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.Stop

data class HomeUiState(
    val routes: List<Route>,
    val stops: List<Stop>,
    val routeFilter: Tab,
    val stopFilter: String,
    val viewType: ViewType,
    val isLoading: Boolean,
    val isError: Boolean,
    val showAd: Boolean,
    val sponsor: Sponsor?
) {
    sealed interface Tab {
        data object All : Tab
        data object Favorite : Tab
        data object Urban : Tab
        data object Metropolitan : Tab
        data object Express : Tab
        data object Bike : Tab
        data object Night : Tab
        data object Stops : Tab
        data object School : Tab
    }

    data class Sponsor(val text: String, val link: String, val imageUrl: String)

    /**
     * Checks only routes, so a state whose stops are filled but whose routes are empty still
     * counts as empty.
     */
    fun isEmpty(): Boolean = this.routes.isEmpty()

    /**
     * True only when a sponsor is set and its text, link and image URL are all non-blank.
     */
    val showSponsor: Boolean
        get() = sponsor?.let {
            it.text.isNotBlank() && it.link.isNotBlank() && it.imageUrl.isNotBlank()
        } ?: false

    sealed interface ViewType {
        data object List : ViewType
        data object Grid : ViewType
    }
}
