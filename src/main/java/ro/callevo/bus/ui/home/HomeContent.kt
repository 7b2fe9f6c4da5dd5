/*
 * Builds the home screen as a column with these parts in order: an optional directions prompt, a
 * header row, a horizontally scrolling row of route-filter chips, a body that fills the leftover
 * height, and optional ad and sponsor banners at the bottom. The body is picked from both
 * homeUiState and favoritesUiState. The composable holds no state of its own. Every tap goes out
 * through a callback, so a chip or view-type change appears only after the caller passes a new
 * state back in. The two RemoteConfig flags are read again on each recomposition.
 */
package ro.callevo.bus.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.all
import bus.shared.generated.resources.bike
import bus.shared.generated.resources.direction_where_to
import bus.shared.generated.resources.express
import bus.shared.generated.resources.favorites
import bus.shared.generated.resources.ic_airplanemode
import bus.shared.generated.resources.ic_bike
import bus.shared.generated.resources.ic_buy_coffee
import bus.shared.generated.resources.ic_city
import bus.shared.generated.resources.ic_cottage
import bus.shared.generated.resources.ic_favorite
import bus.shared.generated.resources.ic_grid
import bus.shared.generated.resources.ic_list
import bus.shared.generated.resources.ic_night
import bus.shared.generated.resources.ic_school
import bus.shared.generated.resources.ic_stop
import bus.shared.generated.resources.metropolitan
import bus.shared.generated.resources.night
import bus.shared.generated.resources.noFavorite
import bus.shared.generated.resources.school
import bus.shared.generated.resources.stops
import bus.shared.generated.resources.urban
import bus.shared.generated.resources.url_buy_me_a_coffee
import bus.shared.generated.resources.view
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.ChipButton
import ro.callevo.bus.ui.core.EmptyScreen
import ro.callevo.bus.ui.core.ErrorTryAgainScreen
import ro.callevo.bus.ui.core.LoadingScreen
import ro.callevo.bus.ui.favorites.FavoriteList
import ro.callevo.bus.ui.favorites.FavoritesUiState
import ro.callevo.bus.ui.favorites.favorites
import unnamed.Ad
import unnamed.RemoteConfig
import unnamed.Sponsor

/**
 * Stateless entry point for the home screen. Only modifier and onDirectionsClick have defaults.
 * onDirectionsClick defaults to a no-op, so a caller that omits it gets a directions prompt that
 * does nothing when tapped.
 */
@Composable
fun HomeContent(
    homeUiState: HomeUiState,
    favoritesUiState: FavoritesUiState,
    modifier: Modifier = Modifier,
    onViewTypeClick: () -> Unit,
    onFilterRouteClick: (HomeUiState.Tab) -> Unit,
    onFilterStopChange: (String) -> Unit,
    onTryAgain: () -> Unit,
    onRouteClick: (String) -> Unit,
    onStopClick: (String) -> Unit,
    onTryAgainFavorites: () -> Unit,
    onSponsorClick: () -> Unit,
    onDirectionsClick: () -> Unit = {},
) {

    Column(modifier = modifier) {
        // The prompt is shown only while the directions flag is on. Both its text and its label
        // come from the same string resource.
        if (RemoteConfig.isDirectionsFeatureEnabled()) {
            SearchPrompt(
                modifier = Modifier
                    .padding(horizontal = Dimens.spacingM)
                    .padding(top = Dimens.spacingM),
                onClick = onDirectionsClick,
                text = stringResource(Res.string.direction_where_to),
                label = stringResource(Res.string.direction_where_to),
                leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
                trailingBadge = { Icon(imageVector = Icons.Filled.Place, contentDescription = null) },
            )
        }
        Row(
            modifier = Modifier
                .padding(horizontal = Dimens.spacingM),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon always shows the layout that is not active. In Grid mode it shows the list
            // icon, and in List mode it shows the grid icon.
            IconButton(onClick = onViewTypeClick) {
                Icon(
                    painter = if(homeUiState.viewType==HomeUiState.ViewType.Grid) painterResource(Res.drawable.ic_list) else painterResource(Res.drawable.ic_grid),
                    contentDescription = stringResource(Res.string.view),
                )
            }
            // weight(1f) lets the title take all width the icon button does not use, which pushes
            // the optional coffee image to the end of the row. The when is used as an expression
            // with no else, so it must cover every Tab value. Adding a Tab breaks compilation here
            // until a title is mapped. All has a title, but no chip below emits All.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(
                when (homeUiState.routeFilter) {
                    HomeUiState.Tab.All -> Res.string.all
                    HomeUiState.Tab.Bike -> Res.string.bike
                    HomeUiState.Tab.Express -> Res.string.express
                    HomeUiState.Tab.Favorite -> Res.string.favorites
                    HomeUiState.Tab.Metropolitan -> Res.string.metropolitan
                    HomeUiState.Tab.School -> Res.string.school
                    HomeUiState.Tab.Urban -> Res.string.urban
                    HomeUiState.Tab.Night -> Res.string.night
                    HomeUiState.Tab.Stops -> Res.string.stops
                }
                ),
                style = MaterialTheme.typography.headlineMedium
            )
            // The link image is added only while the flag is on. The URI handler and the URL
            // string are read inside this branch, so they are resolved only when the image is
            // shown.
            if(RemoteConfig.isBuyMeACoffeeEnabled()){
                val uriHandler = LocalUriHandler.current
                val uri = stringResource(Res.string.url_buy_me_a_coffee)
                // The image is fixed at 100.dp wide and has no content description. runCatching
                // discards any exception openUri throws, for example when nothing can open the
                // link. A failed tap therefore does nothing instead of crashing.
                Image(
                    modifier = Modifier
                        .width(100.dp)
                        .clickable { runCatching { uriHandler.openUri(uri) } },
                    painter = painterResource(Res.drawable.ic_buy_coffee),
                    contentDescription = null
                )
            }
        }
        // horizontalScroll comes before the padding, so the padding sits inside the scrolled
        // content and moves with the chips. Only the bottom gets extra spacing before the body.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = Dimens.spacingM)
                .padding(bottom = Dimens.spacingM),
            verticalAlignment = Alignment.Top
        ) {
            // Each chip is checked when routeFilter equals its own Tab, so at most one chip is
            // checked at a time. The order of the calls below is the order shown on screen,
            // starting with Favorite.
            ChipButton(
                checked = homeUiState.routeFilter == HomeUiState.Tab.Favorite,
                image = Res.drawable.ic_favorite,
                text = Res.string.favorites,
                onClick = { onFilterRouteClick(HomeUiState.Tab.Favorite) }
            )
            ChipButton(
                checked = homeUiState.routeFilter == HomeUiState.Tab.Urban,
                image = Res.drawable.ic_city,
                text = Res.string.urban,
                onClick = { onFilterRouteClick(HomeUiState.Tab.Urban) }
            )
            ChipButton(
                checked = homeUiState.routeFilter == HomeUiState.Tab.Metropolitan,
                image = Res.drawable.ic_cottage,
                text = Res.string.metropolitan,
                onClick = { onFilterRouteClick(HomeUiState.Tab.Metropolitan) }
            )
            ChipButton(
                checked = homeUiState.routeFilter == HomeUiState.Tab.Express,
                image = Res.drawable.ic_airplanemode,
                text = Res.string.express,
                onClick = { onFilterRouteClick(HomeUiState.Tab.Express) }
            )
            ChipButton(
                checked = homeUiState.routeFilter == HomeUiState.Tab.School,
                image = Res.drawable.ic_school,
                text = Res.string.school,
                onClick = { onFilterRouteClick(HomeUiState.Tab.School) }
            )
            ChipButton(
                checked = homeUiState.routeFilter == HomeUiState.Tab.Night,
                image = Res.drawable.ic_night,
                text = Res.string.night,
                onClick = { onFilterRouteClick(HomeUiState.Tab.Night) }
            )
            ChipButton(
                checked = homeUiState.routeFilter == HomeUiState.Tab.Bike,
                image = Res.drawable.ic_bike,
                text = Res.string.bike,
                onClick = { onFilterRouteClick(HomeUiState.Tab.Bike) }
            )
            ChipButton(
                checked = homeUiState.routeFilter == HomeUiState.Tab.Stops,
                image = Res.drawable.ic_stop,
                text = Res.string.stops,
                onClick = { onFilterRouteClick(HomeUiState.Tab.Stops) }
            )
        }
        // weight(1f) makes the body take the height left between the chip row and the banners.
        Box(modifier = Modifier.weight(1f)) {
            // The branches are tried in order, and the first match wins. On the Favorite tab only
            // favoritesUiState matters. The error screen needs a non-empty list, so with isError
            // true and no favorites the noFavorite empty screen is shown. Stops shows StopList
            // whenever home is neither loading nor failed, even with no stops, so the isEmpty
            // branch is never reached for Stops. Every other tab falls through to loading, then
            // error, then empty, then routes. For example, Urban with isLoading false, isError
            // false and isEmpty() false draws the routes in the current view type.
            if(homeUiState.routeFilter == HomeUiState.Tab.Favorite && favoritesUiState.isLoading) LoadingScreen()
            else if(homeUiState.routeFilter == HomeUiState.Tab.Favorite && favoritesUiState.isError &&  !favoritesUiState.favorites.isEmpty()) ErrorTryAgainScreen(onTryAgain = onTryAgainFavorites)
            else if(homeUiState.routeFilter == HomeUiState.Tab.Favorite && favoritesUiState.favorites.isEmpty()) EmptyScreen(text = stringResource(Res.string.noFavorite))
            else if(homeUiState.routeFilter == HomeUiState.Tab.Favorite) FavoriteList(favoritesUiState,onRouteClick = onRouteClick,onStopClick = onStopClick, onTryAgain = onTryAgainFavorites)
            else if(homeUiState.routeFilter == HomeUiState.Tab.Stops && !homeUiState.isError &&  !homeUiState.isLoading) StopList(stops = homeUiState.stops, filter = homeUiState.stopFilter,onFilterChange = onFilterStopChange,onStopClick = onStopClick)
            else if(homeUiState.isLoading) LoadingScreen()
            else if(homeUiState.isError) ErrorTryAgainScreen(onTryAgain = onTryAgain)
            else if(homeUiState.isEmpty()) EmptyScreen()
            else {
                // The when covers both view types and has no else, and both layouts get the same
                // routes and click callback.
                when(homeUiState.viewType){
                    HomeUiState.ViewType.List -> RouteList(routes = homeUiState.routes,onRouteClick = onRouteClick)
                    HomeUiState.ViewType.Grid -> RouteGrid(routes = homeUiState.routes,onRouteClick = onRouteClick)
                }
            }
        }
        // The ad is capped at 50.dp tall, so it cannot push the weighted body off the screen.
        if (homeUiState.showAd) Ad(modifier = Modifier.heightIn(max = 50.dp))
        // The sponsor is placed below the ad and capped at 60.dp tall. Taps go to onSponsorClick,
        // and the link is passed to Sponsor separately.
        if (homeUiState.showSponsor) {
            // showSponsor implies a sponsor; the empty-string fallbacks only satisfy the nullable type.
            Sponsor(
                modifier = Modifier.heightIn(max = 60.dp),
                text = homeUiState.sponsor?.text ?: "",
                link = homeUiState.sponsor?.link ?: "",
                imageUrl = homeUiState.sponsor?.imageUrl ?: "",
                onClick = onSponsorClick,
            )
        }
    }

}
