/*
 * Draws one row for a vehicle at a stop: a route badge, the vehicle's support text, and an arrival
 * cell. The weights add up to 0.6 in every branch, so the cells always split the row one third,
 * one sixth and one half.
 */
package ro.callevo.bus.ui.stop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.at_stop
import bus.shared.generated.resources.ic_clock
import bus.shared.generated.resources.ic_download
import bus.shared.generated.resources.terminal
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.domain.StopVehicles
import ro.callevo.bus.ui.core.RouteShort
import ro.callevo.bus.ui.util.support
import ro.callevo.bus.ui.util.toMinute

@Composable
fun StopVehicle(vehicle: StopVehicles.Vehicle, modifier: Modifier = Modifier) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
) {
    // Weight 0.2 of the total 0.6 gives this badge a third of the row, while the badge itself
    // stays fixed at 55 dp.
    Box(modifier = Modifier.weight(0.2F), contentAlignment = Alignment.Center) {
        RouteShort(
            vehicle.route.routeShortName,
            vehicle.route.transportType,
            Modifier.size(55.dp)
        )
    }
    Text(
        vehicle.vehicle.support, Modifier.weight(0.1F),
        textAlign = TextAlign.Center
    )

    // Checked before minute, so a vehicle with onEdge set shows this cell even when its minute is
    // 0.0.
    if (vehicle.onEdge) {
        Row(
            Modifier.weight(0.3F),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                "T", textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            // The clock icon carries the terminal description, while the "T" text beside it has
            // none.
            Icon(
                painterResource(Res.drawable.ic_clock),
                stringResource(Res.string.terminal)
            )
        }
    } else if (vehicle.minute == 0.0) {
        // Exact equality, so only a minute of exactly 0.0 shows the at-stop icon; a value such as
        // 0.4 falls through to the text branch.
        Icon(
            painterResource(Res.drawable.ic_download),
            contentDescription = stringResource(Res.string.at_stop),
            modifier = Modifier.weight(0.3F)
        )
    } else {
        // Each branch gives its cell weight 0.3, so the column stays aligned across rows.
        Text(
            text = vehicle.minute.toMinute(),
            modifier = Modifier.weight(0.3F),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
