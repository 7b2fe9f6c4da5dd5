package ro.callevo.bus.ui.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Navigation destinations. Each destination is @Serializable.
 */
sealed class Nav : NavKey {
    /**
     * Parameterless screens are data objects, so each has a single instance and equal keys.
     */
    @Serializable data object Home : Nav()
    @Serializable data object Live : Nav()
    @Serializable data object Directions : Nav()
    @Serializable data object Itinerary : Nav()
    /** `initialQuery` pre-populates the search field. */
    @Serializable data class AddressSearch(val pointIndex: Int, val initialQuery: String = "") : Nav()
    /**
     * Carries only the point index; the chosen location must travel back by a separate path, since
     * this destination holds no coordinates.
     */
    @Serializable data class AddressMapPick(val pointIndex: Int) : Nav()
    @Serializable data class Route(val id: String) : Nav()
    @Serializable data class Stop(val id: String) : Nav()
}
