/*
 * Builds the home screen: a Scaffold whose top bar shows the app name, a version subtitle from
 * getPlatform(), a loading indicator tied to routesUiState.isLoading, and a pulsing live icon. The
 * body is delegated entirely to HomeContent, which receives both UI states and almost every
 * callback unchanged. onTryAgainRoutes is renamed to onTryAgain on the way down. onLiveClick is
 * the only callback handled here rather than forwarded.
 */
package ro.callevo.bus.ui.home

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import bus.shared.generated.resources.Res
import bus.shared.generated.resources.app_name
import bus.shared.generated.resources.ic_recorder
import bus.shared.generated.resources.map

import ro.callevo.bus.ui.core.TopBar
import ro.callevo.bus.ui.favorites.FavoritesUiState

import unnamed.getPlatform

/**
 * Stateless screen: every user action is passed up through a callback, and both UI states come
 * from the caller. onFilterRouteClick is passed to HomeContent and carries the selected
 * HomeUiState.Tab.
 */
@Composable
fun HomeScreen(
    routesUiState: HomeUiState,
    favoritesUiState: FavoritesUiState,
    modifier: Modifier = Modifier,
    onViewTypeClick: () -> Unit,
    onFilterRouteClick: (HomeUiState.Tab) -> Unit,
    onFilterStopChange: (String) -> Unit,
    onTryAgainRoutes: () -> Unit,
    onRouteClick: (String) -> Unit,
    onStopClick: (String) -> Unit,
    onLiveClick: () -> Unit,
    onDirectionsClick: () -> Unit,
    onTryAgainFavorites: () -> Unit,
    onSponsorClick: () -> Unit,
) {
    // Pulsing scale for the live icon
    val infiniteTransition = rememberInfiniteTransition()
    // The value moves from 0.9 to 1.2 in 1000 ms, then back over the next 1000 ms, so one full
    // pulse takes 2 s and never stops while the screen is composed. Reading it through the
    // delegate recomposes the icon on every frame.
    val scale by infiniteTransition.animateFloat(
        initialValue = 0.9f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        )
    )

    // The caller's modifier goes only to the Scaffold; HomeContent starts from a fresh Modifier.
    // The inner padding is applied after fillMaxSize, so the content fills the screen but is inset
    // below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                title = stringResource(Res.string.app_name),
                subtitle = "v${getPlatform().versionName}",
                isLoading = routesUiState.isLoading,
                actions = {
                    IconButton(onClick = onLiveClick) {
                        // Color.Unspecified keeps the drawable's own colours instead of the
                        // default tint. Modifier.scale changes only drawing, not layout size, so
                        // at 1.2 the icon draws slightly past its button bounds.
                        Icon(
                            painter = painterResource(Res.drawable.ic_recorder),
                            contentDescription = stringResource(Res.string.map),
                            modifier = Modifier.scale(scale),
                            tint = Color.Unspecified
                        )
                    }
                }
            )
        },
    ) { padding ->
        HomeContent(
            homeUiState = routesUiState,
            favoritesUiState = favoritesUiState,
            modifier = Modifier.fillMaxSize().padding(padding),
            onViewTypeClick = onViewTypeClick,
            onFilterRouteClick = onFilterRouteClick,
            onFilterStopChange = onFilterStopChange,
            onTryAgain = onTryAgainRoutes,
            onRouteClick = onRouteClick,
            onStopClick = onStopClick,
            onTryAgainFavorites = onTryAgainFavorites,
            onSponsorClick = onSponsorClick,
            onDirectionsClick = onDirectionsClick,
        )
    }
}
