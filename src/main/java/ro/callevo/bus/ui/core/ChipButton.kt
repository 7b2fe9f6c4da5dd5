/*
 * Draws an icon-only toggle button from a drawable and a string resource, and previews it
 * unchecked inside a themed wrapper.
 */
package ro.callevo.bus.ui.core

import androidx.compose.material3.FilledIconToggleButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewWrapper
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.bike
import bus.shared.generated.resources.ic_bike
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.theme.ThemePreviewWrapper

@Composable
fun ChipButton(
    checked: Boolean,
    image: DrawableResource,
    text: StringResource,
    onClick: () -> Unit
) {
    // The new checked value is dropped and only onClick runs, so the button keeps showing the
    // passed checked state until the caller changes it.
    FilledIconToggleButton(
        checked = checked,
        onCheckedChange = { onClick() },
    ) {
        // The text resource becomes only the accessibility description; no visible label is drawn.
        Icon(
            painter = painterResource(image),
            contentDescription = stringResource(text)
        )
    }
}

@PreviewWrapper(ThemePreviewWrapper::class)
@Preview
@Composable
fun ChipButtonPreview() {

    // Renders the unchecked state with a no-op click.
    ChipButton(false, Res.drawable.ic_bike, Res.string.bike, {})
}
