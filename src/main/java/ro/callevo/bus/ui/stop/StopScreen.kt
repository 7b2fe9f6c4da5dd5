/*
 * Draws the stop screen from one StopUiState. A Scaffold holds a top bar with the stop name, the
 * loading flag and a favorite toggle, and its body is StopContent padded by the Scaffold's inner
 * padding. The screen keeps no state of its own and sends every user action out through its
 * callbacks.
 */
package ro.callevo.bus.ui.stop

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
import bus.shared.generated.resources.stop
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.core.TopBar

@Composable
internal fun StopScreen(
    stopUiState: StopUiState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onTryAgain: () -> Unit,
    onFavoriteClick: () -> Unit,
) {
    // When no stop is loaded, the title is formatted with an empty name. isLoading goes to the top
    // bar unchanged.
    Scaffold(
        modifier = modifier,
        topBar = {
            val stop = stopUiState.stop
            TopBar(
                title = stringResource(Res.string.stop, stopUiState.stop?.stopName ?: ""),
                isLoading = stopUiState.isLoading,
                actions = {
                    if (stop != null) {
                        // The favorite button appears only once a stop is present. While stop is
                        // null, the actions slot stays empty.
                        IconButton(
                            onClick = onFavoriteClick
                        ) {
                            // A filled icon marks a favorite stop and an outline icon marks any
                            // other, while the content description stays the same in both states.
                            Icon(
                                painter = painterResource(
                                    if (stop.isFavorite) Res.drawable.ic_favorite else Res.drawable.ic_favorite_empty
                                ),
                                contentDescription = stringResource(Res.string.favorite)
                            )
                        }
                    }
                },
                onBackClick = onBackClick
            )
        },
    ) { innerPadding ->
        StopContent(
            stopUiState = stopUiState,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            onTryAgain = onTryAgain
        )
    }
}
