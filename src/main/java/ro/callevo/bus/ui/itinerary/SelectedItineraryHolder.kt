package ro.callevo.bus.ui.itinerary

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory holder for the currently selected itinerary.
 *
 * The selection is set with [select] and reset to `null` with [clear].
 */
class SelectedItineraryHolder {

    /**
     * Starts as null, meaning nothing is selected yet.
     */
    private val _selection = MutableStateFlow<ItinerarySelection?>(null)
    /**
     * Read-only view, so only select and clear can change the selection.
     */
    val selection: StateFlow<ItinerarySelection?> = _selection.asStateFlow()

    fun select(selection: ItinerarySelection) {
        // A StateFlow skips emitting when the new value equals the current one, and a data class
        // compares by content.
        this._selection.value = selection
    }

    fun clear() {
        _selection.value = null
    }
}
