/*
 * Exposes the holder's selection flow as is, so it emits null until something is selected.
 */
package ro.callevo.bus.ui.itinerary

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

class ItineraryViewModel(
    selectedItineraryHolder: SelectedItineraryHolder,
) : ViewModel() {

    val selection: StateFlow<ItinerarySelection?> = selectedItineraryHolder.selection
}
