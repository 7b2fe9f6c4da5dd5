/*
 * Draws the route page as a Scaffold whose top bar shows title, loading state, back button and
 * favorite toggle, with the body delegated to RouteContent inside the scaffold's padding. It holds
 * no state; everything comes from routeUiState and the callbacks.
 */
package ro.callevo.bus.ui.route

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.favorite
import bus.shared.generated.resources.ic_favorite
import bus.shared.generated.resources.ic_favorite_empty
import bus.shared.generated.resources.route
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.core.TopBar

/**
 * The favorite callback takes no argument, so the caller decides which route it toggles.
 */
@Composable
fun RouteScreen(
    routeUiState: RouteUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onTryAgain: () -> Unit,
    onStopClick: (String) -> Unit,
    onFavoriteClick: () -> Unit,
) {
    // Until routeUiState.route is set, the title gets an empty short name and no favorite button
    // appears, since that button is built only inside route?.let.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                title = stringResource(Res.string.route, routeUiState.route?.routeShortName.orEmpty()),
                isLoading = routeUiState.isLoading,
                onBackClick = onBackClick,
                actions = {
                    routeUiState.route?.let { route ->
                        IconButton(onClick = onFavoriteClick) {
                            // Picks the filled icon when route.isFavorite is true and the empty
                            // one otherwise.
                            Icon(
                                painter = painterResource(
                                    if (route.isFavorite) Res.drawable.ic_favorite else Res.drawable.ic_favorite_empty
                                ),
                                contentDescription = stringResource(Res.string.favorite)
                            )
                        }
                    }
                }
            )
        }
    ) { innerPadding ->
        RouteContent(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            routeUiState = routeUiState,
            onTryAgain = onTryAgain,
            onStopClick = onStopClick,
        )
    }
}
