package ro.callevo.bus.ui.address

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_choose_on_map
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.domain.GeoPoint
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.TopBar
import ro.callevo.bus.ui.theme.BusTheme

/**
 * Fixed starting center shown when the picker opens, the same point on every open.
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
    // Applying the scaffold's inner padding to the map keeps it from being drawn under the top
    // bar.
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
            icon = { iconModifier ->
                // The pin's tip, not its middle, marks the centre: the bottom padding lifts the
                // icon so its lower edge sits on the centre.
                Icon(
                    imageVector = Icons.Default.Place,
                    contentDescription = null,
                    modifier = iconModifier.padding(bottom = 40.dp).size(40.dp),
                    tint = BusTheme.colorScheme.mapPointPicker,
                )
            },
            confirmButton = { centerPoint ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Keyed on both values, so the click always reports the latest center while
                    // the lambda is reused between recompositions that change neither.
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
