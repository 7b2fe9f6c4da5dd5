/*
 * Route entry that passes both callbacks unchanged to AddressMapPickerScreen and adds no state or
 * logic of its own.
 */
package ro.callevo.bus.ui.address

import androidx.compose.runtime.Composable
import ro.callevo.bus.domain.GeoPoint

@Composable
fun AddressMapPickerRoute(
    onBackClick: () -> Unit,
    onPointPicked: (GeoPoint) -> Unit
) {
    AddressMapPickerScreen(
        onBackClick = onBackClick,
        onPointPicked = onPointPicked
    )
}
