/*
 * Shows one transit route as a titled screen with a row of tab chips and a content area, all
 * driven by a single integer tab index from 1 to 6 that survives recreation through
 * rememberSaveable. Tabs 1 to 3 show the weekday, Saturday and Sunday timetables, tabs 4 and 5 the
 * stops in each direction, and tab 6 the route map. Before any tab content is chosen, the loading
 * and error flags of RouteUiState take priority. A ticket chip appears only for routes that
 * support purchase and never changes the selected tab.
 */
package ro.callevo.bus.ui.route

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import bus.shared.generated.resources.Res
import bus.shared.generated.resources.ic_left
import bus.shared.generated.resources.ic_location
import bus.shared.generated.resources.ic_right
import bus.shared.generated.resources.ic_sun
import bus.shared.generated.resources.ic_ticket
import bus.shared.generated.resources.ic_time_off
import bus.shared.generated.resources.ic_work
import bus.shared.generated.resources.map
import bus.shared.generated.resources.stops_round_way
import bus.shared.generated.resources.stops_way
import bus.shared.generated.resources.ticket
import bus.shared.generated.resources.timetable_monday_friday
import bus.shared.generated.resources.timetable_saturday
import bus.shared.generated.resources.timetable_sunday

import kotlin.time.Clock

import org.jetbrains.compose.resources.stringResource

import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.supportTicketPurchase
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.ChipButton
import ro.callevo.bus.ui.core.EmptyScreen
import ro.callevo.bus.ui.core.ErrorTryAgainScreen
import ro.callevo.bus.ui.core.LoadingScreen
import ro.callevo.bus.ui.route.stop.Stops
import ro.callevo.bus.ui.route.timetable.Timetable
import ro.callevo.bus.ui.util.isSaturday
import ro.callevo.bus.ui.util.isSunday

import unnamed.RouteMapView
import unnamed.buyTicket

/**
 * Gets all of its data from routeUiState and sends retries and stop taps back through the
 * callbacks; the only state it owns is the selected tab.
 */
@Composable
fun RouteContent(
    routeUiState: RouteUiState,
    modifier: Modifier = Modifier,
    onTryAgain: () -> Unit,
    onStopClick: (String) -> Unit
) {
    // Start on the timetable matching the current day of the week
    var selectedTab by rememberSaveable {
        // Computed only on first composition; after that, rememberSaveable restores the saved
        // index. For example, on a Saturday isSunday is false and isSaturday is true, so the
        // screen opens on tab 2. Any other weekday falls through to tab 1.
        mutableIntStateOf(
            if (Clock.System.now().isSunday()) {
                3
            } else {
                if (Clock.System.now().isSaturday()) 2 else 1
            }
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = Dimens.spacingM),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title follows the same 1 to 6 numbering as the chips and content branches. Any
            // index outside that range throws, so a new tab needs a matching case here as well.
            Text(
                text = when (selectedTab) {
                    1 -> stringResource(resource = Res.string.timetable_monday_friday)
                    2 -> stringResource(resource = Res.string.timetable_saturday)
                    3 -> stringResource(resource = Res.string.timetable_sunday)
                    4 -> stringResource(resource = Res.string.stops_way)
                    5 -> stringResource(resource = Res.string.stops_round_way)
                    6 -> stringResource(resource = Res.string.map)
                    else -> throw IllegalArgumentException()
                },
                style = MaterialTheme.typography.headlineMedium
            )
        }

        // FlowRow wraps the chips onto extra lines when they do not fit the width.
        FlowRow(
            modifier = Modifier
                .padding(horizontal = Dimens.spacingM)
                .padding(top = Dimens.spacingS, bottom = Dimens.spacingM)
        ) {
            // Each chip shows as checked only while its index is selected, and clicking it writes
            // that index, which recomposes the title and the content area together.
            ChipButton(
                checked = selectedTab == 1,
                image = Res.drawable.ic_work,
                text = Res.string.timetable_monday_friday,
                onClick = { selectedTab = 1 }
            )
            ChipButton(
                checked = selectedTab == 2,
                image = Res.drawable.ic_time_off,
                text = Res.string.timetable_saturday,
                onClick = { selectedTab = 2 }
            )
            ChipButton(
                checked = selectedTab == 3,
                image = Res.drawable.ic_sun,
                text = Res.string.timetable_sunday,
                onClick = { selectedTab = 3 }
            )
            ChipButton(
                checked = selectedTab == 4,
                image = Res.drawable.ic_right,
                text = Res.string.stops_way,
                onClick = { selectedTab = 4 }
            )
            ChipButton(
                checked = selectedTab == 5,
                image = Res.drawable.ic_left,
                text = Res.string.stops_round_way,
                onClick = { selectedTab = 5 }
            )
            ChipButton(
                checked = selectedTab == 6,
                image = Res.drawable.ic_location,
                text = Res.string.map,
                onClick = { selectedTab = 6 }
            )
            // Comparing with true treats a null route the same as an unsupported one, so the chip
            // is hidden until a route has loaded. It is never checked because it starts a purchase
            // instead of selecting a tab.
            if (routeUiState.route?.supportTicketPurchase == true) {
                ChipButton(
                    checked = false,
                    image = Res.drawable.ic_ticket,
                    text = Res.string.ticket,
                    onClick = { buyTicket(routeUiState.route) }
                )
            }
        }

        // Loading is checked before error, and error before tab content, so the title and chips
        // stay visible and usable while data is loading or after a failure.
        if (routeUiState.isLoading) {
            LoadingScreen()
        } else if (routeUiState.isError) {
            ErrorTryAgainScreen(onTryAgain = onTryAgain)
        } else {
            if (selectedTab == 1) {
                // Both a missing and an empty weekday timetable lead to the empty screen, so
                // Timetable only ever gets a non-empty list.
                if (routeUiState.timetableMondayFriday.isNullOrEmpty()) {
                    EmptyScreen()
                } else {
                    // Takes 80 percent of the width and is centred with the Column's own align
                    // modifier.
                    Timetable(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .align(Alignment.CenterHorizontally),
                        timetable = routeUiState.timetableMondayFriday
                    )
                }
            } else if (selectedTab == 2) {
                if (routeUiState.timetableSaturday.isNullOrEmpty()) {
                    EmptyScreen()
                } else {
                    Timetable(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .align(Alignment.CenterHorizontally),
                        timetable = routeUiState.timetableSaturday
                    )
                }
            } else if (selectedTab == 3) {
                if (routeUiState.timetableSunday.isNullOrEmpty()) {
                    EmptyScreen()
                } else {
                    Timetable(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .align(Alignment.CenterHorizontally),
                        timetable = routeUiState.timetableSunday
                    )
                }
            } else if (selectedTab == 4) {
                // Unlike the timetables, only null is checked here, so an empty stop list is still
                // passed to Stops.
                if (routeUiState.stopsWay == null) {
                    EmptyScreen()
                } else {
                    // When the route itself is null, Bus is used as the transport type so that
                    // Stops always gets a value.
                    Stops(
                        stops = routeUiState.stopsWay,
                        transportType = routeUiState.route?.transportType
                            ?: Route.TransportType.Bus,
                        onStopClick = onStopClick
                    )
                }
            } else if (selectedTab == 5) {
                if (routeUiState.stopsRoundWay == null) {
                    EmptyScreen()
                } else {
                    Stops(
                        stops = routeUiState.stopsRoundWay,
                        transportType = routeUiState.route?.transportType
                            ?: Route.TransportType.Bus,
                        onStopClick = onStopClick
                    )
                }
            } else if (selectedTab == 6) {
                // The map needs both shapes and both stop lists, and if any one of the four is
                // missing it shows the empty screen instead. The vehicle lists are not checked and
                // are passed through exactly as they are.
                if (routeUiState.shapesWay == null || routeUiState.shapesRoundWay == null || routeUiState.stopsWay == null || routeUiState.stopsRoundWay == null) {
                    EmptyScreen()
                } else {
                    // Stop taps from the map use the same onStopClick callback as the stop lists
                    // in tabs 4 and 5.
                    RouteMapView(
                        modifier = Modifier,
                        shapesWay = routeUiState.shapesWay,
                        shapesRoundWay = routeUiState.shapesRoundWay,
                        stopsWay = routeUiState.stopsWay,
                        stopsRoundWay = routeUiState.stopsRoundWay,
                        vehiclesWay = routeUiState.vehiclesWay,
                        vehiclesRoundWay = routeUiState.vehiclesRoundWay,
                        onRouteClick = {},
                        onStopClick = onStopClick
                    )
                }
            }
        }
    }
}
