/*
 * Holds one reusable composable lambda for a lazy list item. It draws the empty-state screen with
 * the localized no-service text and medium padding.
 */
package ro.callevo.bus.ui.route.timetable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.noService
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.core.EmptyScreen

internal object ComposableSingletonsTimetable {
    @JvmField
    val noServiceItem: @Composable (LazyItemScope.() -> Unit) = {
        EmptyScreen(
            modifier = Modifier.padding(Dimens.spacingM),
            text = stringResource(Res.string.noService)
        )
    }
}
