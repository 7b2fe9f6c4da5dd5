package ro.callevo.bus.ui.route.timetable

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.callevo.bus.ui.route.RouteUiState

/**
 * One day's departures from both termini under a header naming them; the next departure of each
 * column is drawn in the secondary (accent) colour. A missing or empty timetable shows the no-service item.
 */
@Composable
fun Timetable(
    timetable: RouteUiState.Timetable?,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        if (timetable == null || timetable.timetables.isEmpty()) {
            item(content = ComposableSingletonsTimetable.noServiceItem)
        } else {
            item { TimetableHeader(wayStop = timetable.stopWay, roundWayStop = timetable.stopRoundWay) }
            itemsIndexed(timetable.timetables) { index, pair ->
                TimetableItem(
                    index = index,
                    firstText = pair.first,
                    secondText = pair.second,
                    firstTextColor = if (index == timetable.indexOfFirstNext) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface,
                    secondTextColor = if (index == timetable.indexOfSecondNext) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}
