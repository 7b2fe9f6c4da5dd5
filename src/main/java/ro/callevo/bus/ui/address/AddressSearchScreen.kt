/*
 * Shows the address search screen and wires its controls to the view model's state flows and
 * callbacks. Each flow is collected with the lifecycle. Typing calls updateQuery, the new query
 * comes back through searchQuery, and the list below switches between suggestions and recent
 * addresses by the query's length. Picks are handed to the caller through onAddressPick,
 * onMyLocationPick and onChooseOnMapClick; only editing the query and deleting a recent address go
 * back to the view model.
 */
package ro.callevo.bus.ui.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.hint_search
import bus.shared.generated.resources.remove
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.data.repository.GeocodingResult
import ro.callevo.bus.ui.Dimens

/**
 * Search field, the location and map actions, then the suggestions for a query of three or more
 * characters, or else the recent addresses, each of which can be deleted.
 */
@Composable
fun AddressSearchScreen(
    viewModel: AddressSearchViewModel,
    onBackClick: () -> Unit,
    hasInitialQuery: Boolean,
    onAddressPick: (GeocodingResult) -> Unit,
    onMyLocationPick: (String) -> Unit,
    onChooseOnMapClick: () -> Unit,
) {
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    val suggestions by viewModel.suggestions.collectAsStateWithLifecycle()
    val isSearching by viewModel.isSearching.collectAsStateWithLifecycle()
    val recentAddresses by viewModel.recentAddresses.collectAsStateWithLifecycle()
    val hasLocationPermission by viewModel.hasLocationPermission.collectAsStateWithLifecycle()
    val myLocationLabel by viewModel.myLocationLabel.collectAsStateWithLifecycle()
    // Remembered so the same requester survives recomposition. It must be attached to the text
    // field before requestFocus runs, which holds because the effect starts after the first
    // composition.
    val focusRequester = remember { FocusRequester() }

    // A new search starts in the field; an edit of a point's label leaves the focus alone.
    LaunchedEffect(hasInitialQuery) {
        // Keyed on hasInitialQuery, the effect runs on first composition and again only if that
        // flag changes, not on each keystroke.
        if (!hasInitialQuery) focusRequester.requestFocus()
    }

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(Dimens.spacingS),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "navigation_arrow_back")
                }
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = viewModel::updateQuery,
                    modifier = Modifier.weight(1f).focusRequester(focusRequester),
                    placeholder = { Text(stringResource(Res.string.hint_search)) },
                    singleLine = true,
                    trailingIcon = {
                        if (isSearching) {
                            // While a search runs, the spinner takes the trailing slot, so the
                            // clear button stays hidden until the search ends.
                            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                        } else if (searchQuery.isNotEmpty()) {
                            // Clearing sets the query to empty, which also brings back the recent
                            // addresses below.
                            IconButton(onClick = { viewModel.updateQuery("") }) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        }
                    },
                )
            }
        }
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // hasGeoLocationFeature is read as a plain property, while the permission and the
            // location label are collected state, so the buttons update when those change.
            AddressSearchActionButtons(
                hasGeoLocationFeature = viewModel.hasGeoLocationFeature,
                hasLocationPermission = hasLocationPermission,
                currentLocationLabel = myLocationLabel,
                onMyLocationPick = onMyLocationPick,
                onChooseOnMapClick = onChooseOnMapClick,
            )
            HorizontalDivider()
            // Three characters is the switch: "ab" shows recent addresses, while "abc" shows
            // whatever suggestions the view model currently holds.
            val showsSuggestions = searchQuery.length >= 3
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Both lists hold GeocodingResult, so one item layout and the same pick callback
                // serve either list.
                items(if (showsSuggestions) suggestions else recentAddresses) { address ->
                    ListItem(
                        modifier = Modifier.clickable { onAddressPick(address) },
                        headlineContent = { Text(address.label, maxLines = 2) },
                        leadingContent = {
                            Icon(
                                imageVector = if (showsSuggestions) Icons.Default.Place else Icons.Default.History,
                                contentDescription = null,
                            )
                        },
                        trailingContent = if (showsSuggestions) null else {
                            {
                                // Only recent addresses get this delete button; for suggestions
                                // the trailing slot is null, so nothing is shown there.
                                IconButton(onClick = { viewModel.deleteRecentAddress(address) }) {
                                    Icon(Icons.Default.Close, contentDescription = stringResource(Res.string.remove))
                                }
                            }
                        },
                    )
                }
            }
        }
    }
}
