/*
 * Renders the directions screen from one DirectionsUiState. The form sits on top in every branch:
 * the waypoint list, three route-type filter chips and a calculate button. Below it is either a
 * status area or the list of calculated itineraries. DirectionsContent picks the branch,
 * DirectionsFormState places the form above a centered area that fills the leftover height, and
 * DirectionsForm emits the form rows. Nothing here holds state: every edit, toggle, selection and
 * calculation goes upward through the callbacks, and the caller must supply a new uiState for the
 * screen to change.
 */
package ro.callevo.bus.ui.direction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import bus.shared.generated.resources.Res
import bus.shared.generated.resources.ic_cottage
import bus.shared.generated.resources.ic_night
import bus.shared.generated.resources.ic_school
import bus.shared.generated.resources.metropolitan
import bus.shared.generated.resources.night
import bus.shared.generated.resources.school

import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.ErrorTryAgainScreen
import ro.callevo.bus.ui.core.FilterChipButton
import ro.callevo.bus.ui.direction.endpoint.WaypointList
import ro.callevo.bus.ui.itinerary.ItineraryCard

/**
 * The modifier parameter is applied only to the outermost Column of whichever branch runs, while
 * inner rows start their own Modifier chains, so the caller's size constraints bound the whole
 * screen.
 */
@Composable
fun DirectionsContent(
    uiState: DirectionsUiState,
    modifier: Modifier = Modifier,
    onFieldClick: (Int, String) -> Unit,
    onAddWaypoint: () -> Unit,
    onRemoveWaypoint: (Int) -> Unit,
    onReorderWaypoints: (List<Int>) -> Unit,
    onItinerarySelect: (Int) -> Unit,
    onCalculate: () -> Unit,
    onToggleSchoolFilter: () -> Unit,
    onToggleMetropolitanFilter: () -> Unit,
    onToggleNightFilter: () -> Unit,
) {
    // Branches are tested top to bottom, so their order sets priority: loading hides an error and
    // any earlier itineraries, and an error hides itineraries. For example, isLoading=false,
    // isError=false, empty itineraries and hasCalculated=true fall through to the else branch.
    when {
        uiState.isLoading -> {
            DirectionsFormState(
                modifier = modifier,
                uiState = uiState,
                onFieldClick = onFieldClick,
                onAddWaypoint = onAddWaypoint,
                onRemoveWaypoint = onRemoveWaypoint,
                onReorderWaypoints = onReorderWaypoints,
                onCalculate = onCalculate,
                onToggleSchoolFilter = onToggleSchoolFilter,
                onToggleMetropolitanFilter = onToggleMetropolitanFilter,
                onToggleNightFilter = onToggleNightFilter,
            ) { DirectionsLoadingContent() }
        }
        uiState.isError -> {
            DirectionsFormState(
                modifier = modifier,
                uiState = uiState,
                onFieldClick = onFieldClick,
                onAddWaypoint = onAddWaypoint,
                onRemoveWaypoint = onRemoveWaypoint,
                onReorderWaypoints = onReorderWaypoints,
                onCalculate = onCalculate,
                onToggleSchoolFilter = onToggleSchoolFilter,
                onToggleMetropolitanFilter = onToggleMetropolitanFilter,
                onToggleNightFilter = onToggleNightFilter,
            ) {
                // Retry calls the same onCalculate as the button, so it re-runs the calculation
                // with the points and filters the form currently holds.
                ErrorTryAgainScreen(onTryAgain = onCalculate)
            }
        }
        uiState.itineraries.isNotEmpty() -> {
            // Itinerariile rezultate — afișăm lista sub formular; utilizatorul poate
            // edita waypoint-urile, schimba filtrele sau recalcula.
            Column(
                modifier = modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This branch does not reuse DirectionsFormState: its Column scrolls, and the
                // cards stack directly under the form instead of filling a weighted area.
                DirectionsForm(
                    uiState = uiState,
                    onFieldClick = onFieldClick,
                    onAddWaypoint = onAddWaypoint,
                    onRemoveWaypoint = onRemoveWaypoint,
                    onReorderWaypoints = onReorderWaypoints,
                    onCalculate = onCalculate,
                    onToggleSchoolFilter = onToggleSchoolFilter,
                    onToggleMetropolitanFilter = onToggleMetropolitanFilter,
                    onToggleNightFilter = onToggleNightFilter,
                )
                Spacer(modifier = Modifier.height(Dimens.spacingS))
                // One card is drawn per itinerary in list order, and the index passed to
                // onItinerarySelect is its position in uiState.itineraries. isSelected is fixed at
                // false. The click lambda is remembered with onItinerarySelect and index as keys,
                // so a recomposition reuses it unless either of them changes.
                uiState.itineraries.forEachIndexed { index, itinerary ->
                    ItineraryCard(
                        itinerary = itinerary,
                        isSelected = false,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = remember(onItinerarySelect, index) {
                            { onItinerarySelect(index) }
                        },
                    )
                }
            }
        }
        // This branch is reached only when the state is not loading, has no error and has no
        // itineraries, and the calculation has not yet run.
        !uiState.hasCalculated -> {
            // Formularul principal — alegerea punctelor înainte de calcul
            DirectionsFormState(
                modifier = modifier,
                uiState = uiState,
                onFieldClick = onFieldClick,
                onAddWaypoint = onAddWaypoint,
                onRemoveWaypoint = onRemoveWaypoint,
                onReorderWaypoints = onReorderWaypoints,
                onCalculate = onCalculate,
                onToggleSchoolFilter = onToggleSchoolFilter,
                onToggleMetropolitanFilter = onToggleMetropolitanFilter,
                onToggleNightFilter = onToggleNightFilter,
            ) { DirectionsSearchInitialContent() }
        }
        else -> {
            // Nu au fost returnate itinerarii — lasă utilizatorul să ajusteze
            // filtrele sau punctele și să recalculeze.
            DirectionsFormState(
                modifier = modifier,
                uiState = uiState,
                onFieldClick = onFieldClick,
                onAddWaypoint = onAddWaypoint,
                onRemoveWaypoint = onRemoveWaypoint,
                onReorderWaypoints = onReorderWaypoints,
                onCalculate = onCalculate,
                onToggleSchoolFilter = onToggleSchoolFilter,
                onToggleMetropolitanFilter = onToggleMetropolitanFilter,
                onToggleNightFilter = onToggleNightFilter,
            ) { DirectionsNoResultsContent() }
        }
    }
}

/**
 * Shared layout for the non-result states: the form on top, and the remaining height given to
 * content: the loading, error, initial or no-results state.
 */
@Composable
private fun DirectionsFormState(
    modifier: Modifier,
    uiState: DirectionsUiState,
    onFieldClick: (Int, String) -> Unit,
    onAddWaypoint: () -> Unit,
    onRemoveWaypoint: (Int) -> Unit,
    onReorderWaypoints: (List<Int>) -> Unit,
    onCalculate: () -> Unit,
    onToggleSchoolFilter: () -> Unit,
    onToggleMetropolitanFilter: () -> Unit,
    onToggleNightFilter: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DirectionsForm(
            uiState = uiState,
            onFieldClick = onFieldClick,
            onAddWaypoint = onAddWaypoint,
            onRemoveWaypoint = onRemoveWaypoint,
            onReorderWaypoints = onReorderWaypoints,
            onCalculate = onCalculate,
            onToggleSchoolFilter = onToggleSchoolFilter,
            onToggleMetropolitanFilter = onToggleMetropolitanFilter,
            onToggleNightFilter = onToggleNightFilter,
        )
        Spacer(modifier = Modifier.height(Dimens.spacingS))
        // weight(1f) gives the Box all the height left after the form and spacer. Alignment.Center
        // keeps the loading, error, initial or empty content in the middle of that space rather
        // than right under the button.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

/**
 * Emits its rows without a container of its own, so they stack vertically only because both
 * callers place it inside a Column.
 */
@Composable
private fun DirectionsForm(
    uiState: DirectionsUiState,
    onFieldClick: (Int, String) -> Unit,
    onAddWaypoint: () -> Unit,
    onRemoveWaypoint: (Int) -> Unit,
    onReorderWaypoints: (List<Int>) -> Unit,
    onCalculate: () -> Unit,
    onToggleSchoolFilter: () -> Unit,
    onToggleMetropolitanFilter: () -> Unit,
    onToggleNightFilter: () -> Unit,
) {
    // Field taps, additions, removals and reorders are not handled here; they go straight up as
    // callbacks, and canAddWaypoint is passed through from the state unchanged.
    WaypointList(
        points = uiState.points,
        canAddWaypoint = uiState.canAddWaypoint,
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingM),
        onFieldClick = onFieldClick,
        onAddWaypoint = onAddWaypoint,
        onRemoveWaypoint = onRemoveWaypoint,
        onReorderWaypoints = onReorderWaypoints,
    )
    // The three included flags come from uiState and the chips only report toggles, so a chip's
    // selected look changes only after the caller updates the state.
    DirectionsTypeFilters(
        isSchoolIncluded = uiState.isSchoolIncluded,
        isMetropolitanIncluded = uiState.isMetropolitanIncluded,
        isNightIncluded = uiState.isNightIncluded,
        onToggleSchoolFilter = onToggleSchoolFilter,
        onToggleMetropolitanFilter = onToggleMetropolitanFilter,
        onToggleNightFilter = onToggleNightFilter,
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingM),
    )
    // The bottom padding keeps spacingM between the filter row and the calculate button.
    Divider(
        modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.spacingM)
    )
    // The button is disabled whenever uiState.canCalculate is false. The error screen's retry
    // calls onCalculate without checking this flag.
    Button(
        onClick = onCalculate,
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingM),
        enabled = uiState.canCalculate,
        contentPadding = PaddingValues(vertical = Dimens.spacingM),
    ) {
        DirectionsButtonContent()
    }
}

/**
 * The caller's modifier comes first and vertical padding is appended to it. In DirectionsForm the
 * row therefore gets horizontal spacingM from the caller plus vertical spacingS here.
 */
@Composable
private fun DirectionsTypeFilters(
    isSchoolIncluded: Boolean,
    isMetropolitanIncluded: Boolean,
    isNightIncluded: Boolean,
    onToggleSchoolFilter: () -> Unit,
    onToggleMetropolitanFilter: () -> Unit,
    onToggleNightFilter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(vertical = Dimens.spacingS),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingM, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each chip has weight(1f), so the three share the width left after the spacedBy gaps
        // equally, each taking a third.
        FilterChipButton(
            selected = isSchoolIncluded,
            image = Res.drawable.ic_school,
            label = Res.string.school,
            onClick = onToggleSchoolFilter,
            modifier = Modifier.weight(1f),
        )
        FilterChipButton(
            selected = isMetropolitanIncluded,
            image = Res.drawable.ic_cottage,
            label = Res.string.metropolitan,
            onClick = onToggleMetropolitanFilter,
            modifier = Modifier.weight(1f),
        )
        // Each chip has its own flag and toggle, so any combination of the three filters can be
        // selected, including none.
        FilterChipButton(
            selected = isNightIncluded,
            image = Res.drawable.ic_night,
            label = Res.string.night,
            onClick = onToggleNightFilter,
            modifier = Modifier.weight(1f),
        )
    }
}
