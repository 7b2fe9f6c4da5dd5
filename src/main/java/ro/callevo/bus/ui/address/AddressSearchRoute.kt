/*
 * Connects the address search screen to its Koin-provided view model and seeds the query from the
 * navigation arguments. Each pick callback is wrapped so that the screen closes after a choice,
 * and address picks are stored as recent first.
 */
package ro.callevo.bus.ui.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import org.koin.compose.viewmodel.koinViewModel
import ro.callevo.bus.data.repository.GeocodingResult
import ro.callevo.bus.ui.nav.Nav

@Composable
fun AddressSearchRoute(
    onBackClick: () -> Unit,
    onAddressPick: (GeocodingResult) -> Unit,
    onMyLocationPick: (String) -> Unit,
    onChooseOnMapClick: (Int) -> Unit,
    addressSearch: Nav.AddressSearch? = null,
) {
    val viewModel = koinViewModel<AddressSearchViewModel>()

    // Set the query to the initial query whenever pointIndex or initialQuery changes.
    LaunchedEffect(addressSearch?.pointIndex, addressSearch?.initialQuery) {
        // With no addressSearch or no initialQuery, the query resets to an empty string.
        viewModel.updateQuery(addressSearch?.initialQuery ?: "")
    }

    // Choose-on-map does nothing when addressSearch is null, because there is no pointIndex to
    // forward.
    AddressSearchScreen(
        viewModel            = viewModel,
        onBackClick          = onBackClick,
        hasInitialQuery      = !addressSearch?.initialQuery.isNullOrBlank(),
        onAddressPick        = { result ->
            viewModel.rememberRecentAddress(result)
            onAddressPick(result)
            onBackClick()
        },
        onMyLocationPick     = { label ->
            onMyLocationPick(label)
            onBackClick()
        },
        onChooseOnMapClick   = {
            if (addressSearch != null) onChooseOnMapClick(addressSearch.pointIndex)
        },
    )
}
