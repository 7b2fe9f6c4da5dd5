/*
 * Builds the directions screen without holding any state of its own. It renders a Scaffold whose
 * top bar shows the localized title, the back action, a place icon and DirectionsTopBarAction. Its
 * body is DirectionsContent, sized to fill the screen and inset by the scaffold padding. Every
 * event callback goes straight to DirectionsContent unchanged, so the caller owns all state and
 * updates the screen by passing a new DirectionsUiState.
 */
package ro.callevo.bus.ui.direction

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import bus.shared.generated.resources.Res
import bus.shared.generated.resources.directions

import org.jetbrains.compose.resources.stringResource

import ro.callevo.bus.ui.core.TopBar

/**
 * The modifier argument applies only to the Scaffold; the content gets a fresh Modifier with the
 * scaffold's padding so it starts below the top bar. The place icon has a null content
 * description, so accessibility services treat it as decorative.
 */
@Composable
fun DirectionsScreen(
    uiState: DirectionsUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onFieldClick: (Int, String) -> Unit,
    onAddWaypoint: () -> Unit,
    onRemoveWaypoint: (Int) -> Unit,
    onReorderWaypoints: (List<Int>) -> Unit,
    onItinerarySelect: (Int) -> Unit,
    onCalculate: () -> Unit,
    onToggleSchoolFilter: () -> Unit,
    onToggleMetropolitanFilter: () -> Unit,
    onToggleNightFilter: () -> Unit
) {
    // The top bar shows loading through isLoading, so a calculation in progress is visible even
    // while the content below is unchanged.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                title = stringResource(Res.string.directions),
                isLoading = uiState.isLoading,
                actions = {
                    Icon(
                        imageVector = Icons.Default.Place,
                        contentDescription = null
                    )
                    DirectionsTopBarAction()
                },
                onBackClick = onBackClick
            )
        }
    ) { paddingValues ->
        DirectionsContent(
            uiState = uiState,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            onFieldClick = onFieldClick,
            onAddWaypoint = onAddWaypoint,
            onRemoveWaypoint = onRemoveWaypoint,
            onReorderWaypoints = onReorderWaypoints,
            onItinerarySelect = onItinerarySelect,
            onCalculate = onCalculate,
            onToggleSchoolFilter = onToggleSchoolFilter,
            onToggleMetropolitanFilter = onToggleMetropolitanFilter,
            onToggleNightFilter = onToggleNightFilter
        )
    }
}
