/*
 * Builds the home screen: it takes a HomeViewModel and a FavoritesViewModel from Koin, collects
 * each one's UI state with lifecycle awareness, and hands both states and the callbacks to
 * HomeScreen. A lifecycle observer reloads favorites on every start while this composable is in
 * composition. Route, stop, live and directions clicks go to the caller; the other actions call
 * view model methods.
 */
package ro.callevo.bus.ui.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import ro.callevo.bus.ui.favorites.FavoritesViewModel

@Composable
fun HomeRoute(
    onRouteClick: (String) -> Unit,
    onStopClick: (String) -> Unit,
    onLiveClick : () -> Unit,
    onDirectionsClick: () -> Unit,
) {
    val routesViewModel = koinViewModel<HomeViewModel>()
    val routesUiState by routesViewModel.routesUiState.collectAsStateWithLifecycle()

    val favoritesViewModel = koinViewModel<FavoritesViewModel>()
    val favoritesUiState by favoritesViewModel.favoritesUiState.collectAsStateWithLifecycle()

    // The effect is keyed on this owner, so a new owner disposes the old observer and registers a
    // fresh one.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Reload favorites each time the screen becomes visible again.
    DisposableEffect(lifecycleOwner) {
        // ON_START also fires on first display, so this covers the initial load as well as returns
        // to the screen.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                favoritesViewModel.load()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Without removal the observer would stay attached after this composable leaves
            // composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Each method reference is remembered per view model, so HomeScreen gets the same callback
    // instance on every recomposition.
    HomeScreen(
        routesUiState = routesUiState,
        favoritesUiState = favoritesUiState,
        modifier = Modifier.fillMaxSize(),
        onViewTypeClick = remember(routesViewModel) { routesViewModel::switchViewType },
        onFilterRouteClick = remember(routesViewModel) { routesViewModel::changeFilterRoute },
        onFilterStopChange = remember(routesViewModel) { routesViewModel::changeFilterStop },
        onTryAgainRoutes = remember(routesViewModel) { routesViewModel::load },
        onRouteClick = onRouteClick,
        onStopClick = onStopClick,
        onLiveClick = onLiveClick,
        onDirectionsClick = onDirectionsClick,
        onTryAgainFavorites = remember(favoritesViewModel) { favoritesViewModel::load },
        onSponsorClick = remember(routesViewModel) { routesViewModel::onSponsorClick },
    )
}
