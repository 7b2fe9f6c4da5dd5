package ro.callevo.bus.ui.core

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewWrapper
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.bike
import bus.shared.generated.resources.ic_bike
import ro.callevo.bus.ui.theme.ThemePreviewWrapper

/**
 * A button component styled as a filter chip.
 *
 * This button utilizes the Material3 [FilterChip] composable and shows a leading icon and a
 * single-line, scrolling text label.
 *
 * @param selected Determines whether the chip is in the selected state.
 * @param image The [DrawableResource] to be displayed as the leading icon.
 * @param label The [StringResource] to be displayed as the chip's label.
 * @param onClick The callback to be invoked when the chip is clicked.
 * @param modifier The [Modifier] instance to be applied to this composable.
 */
@Composable
fun FilterChipButton(
    selected: Boolean,
    image: DrawableResource,
    label: StringResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The label uses fillMaxWidth together with centered text so a short label sits in the middle
    // of the chip's width, while maxLines = 1 plus basicMarquee scrolls a label that is too long
    // instead of wrapping or cutting it off.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = {
            Text(
                text = stringResource(label),
                modifier = Modifier
                    .fillMaxWidth()
                    .basicMarquee(),
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        },
        modifier = modifier,
        leadingIcon = {
            Icon(
                painter = painterResource(image),
                contentDescription = stringResource(label),
            )
        }
    )
}

/**
 * A preview of the [FilterChipButton] composable in its unselected state.
 */
@PreviewWrapper(ThemePreviewWrapper::class)
@Preview
@Composable
fun FilterChipButtonPreview() {
    // Only the unselected state is previewed here; the selected state needs selected = true.
    FilterChipButton(
        selected = false,
        image = Res.drawable.ic_bike,
        label = Res.string.bike,
        onClick = { /* No-op for preview, as it's just for UI demonstration */ },
    )
}
