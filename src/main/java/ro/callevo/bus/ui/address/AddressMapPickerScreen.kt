/*
 * Shows a scaffold with a back-navigating top bar and a map point picker that fills the padded
 * content area. The picker always opens at one fixed center and has an empty icon slot. Its
 * confirm button hands whatever point the picker passes to the slot on to onPointPicked.
 */
package ro.callevo.bus.ui.address

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_choose_on_map
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.domain.GeoPoint
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.TopBar

/**
 * Passed as the initial point every time the screen opens, so a point picked earlier is not
 * restored.
 */
private val DefaultMapCenter = GeoPoint(
    latitude = 46.7594081,
    longitude = 23.5843941
)

@Composable
fun AddressMapPickerScreen(
    onBackClick: () -> Unit,
    onPointPicked: (GeoPoint) -> Unit
) {
    // innerPadding keeps the picker out from under the top bar.
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(Res.string.direction_choose_on_map),
                onBackClick = onBackClick
            )
        }
    ) { innerPadding ->
        MapPointPickerView(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            initial = DefaultMapCenter,
            icon = { },
            confirmButton = { centerPoint ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Keyed on both the callback and centerPoint, so the click lambda is rebuilt
                    // when either changes; without centerPoint as a key it would keep reporting
                    // the first point.
                    Button(
                        onClick = remember(onPointPicked, centerPoint) { { onPointPicked(centerPoint) } },
                        modifier = Modifier.padding(Dimens.spacingXL),
                        content = { Text(stringResource(Res.string.direction_choose_on_map)) }
                    )
                }
            }
        )
    }
}
