/*
 * Holds one shared composable lambda that draws the filled Layers icon, with its content
 * description taken from the localized direction_map_layers string resource.
 */
package ro.callevo.bus.ui.itinerary

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_map_layers
import org.jetbrains.compose.resources.stringResource

internal object `ComposableSingletons$ItineraryContentKt` {
  /**
   * Kept as a field, so every use shares one lambda instance.
   */
  internal val `lambda$1006825313`: @Composable () -> Unit =
      @Composable { Icon(imageVector = Icons.Default.Layers,
      contentDescription = stringResource(Res.string.direction_map_layers)) }
}
