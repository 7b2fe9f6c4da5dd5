/*
 * Shows a searchable list of stops: a search bar on top and a scrolling list below with one
 * StopListItem per stop. Typed text is held locally and reported to the caller through
 * onFilterChange on every edit and on submit. The list draws `stops` exactly as given, so any
 * filtering has to happen in the caller, which then passes back new stops and filter.
 */
package ro.callevo.bus.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Search
import ro.callevo.bus.domain.Stop
import ro.callevo.bus.ui.Dimens

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StopList(
    stops: List<Stop>,
    filter: String,
    modifier: Modifier = Modifier,
    onFilterChange: (String) -> Unit,
    onStopClick: ((String) -> Unit)? = {},
) {
    // Keyed on `filter`, so a new filter from the caller resets the local query to it. Otherwise
    // the typed text survives recomposition and configuration changes, and shows at once without
    // waiting for the caller's round trip.
    var searchQuery by rememberSaveable(filter) { mutableStateOf(filter) }
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // `expanded` is fixed to false and expansion requests are ignored, so the bar never opens
        // its results panel. Its empty content lambda is never shown, and the zero window insets
        // stop it adding system-bar padding.
        SearchBar(
            inputField = {
                SearchBarDefaults.InputField(
                    query = searchQuery,
                    onQueryChange = {
                        searchQuery = it
                        onFilterChange(it)
                    },
                    onSearch = {
                        searchQuery = it
                        onFilterChange(it)
                    },
                    expanded = false,
                    onExpandedChange = {},
                    placeholder = { Text("Search stops ...") },
                    leadingIcon = {
                        Icon(
                            imageVector = Lucide.Search,
                            contentDescription = "search icon"
                        )
                    }
                )
            },
            expanded = false,
            onExpandedChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Dimens.spacingM,
                    vertical = 0.dp
                ),
            windowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp)
        ) {}
        // `weight(1f)` gives the list the height left under the search bar, so it scrolls inside
        // that space.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(Dimens.spacingL),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingS)
        ) {
            // No item key is given, so rows are matched by position. `onStopClick` is passed
            // through as is, including null.
            items(stops) { stop ->
                StopListItem(
                    stop = stop,
                    onClick = onStopClick
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewStopList() {
    // With an empty list, the preview shows only the search bar and its placeholder.
    StopList(stops = listOf(), filter = "", onFilterChange = {})
}
