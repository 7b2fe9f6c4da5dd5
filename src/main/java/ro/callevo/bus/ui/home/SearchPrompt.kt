/*
 * Draws a pill-shaped, tappable search bar. It shows the given text, or the label as placeholder
 * text when that text is blank. The caller supplies the click action and optional leading icon and
 * trailing badge slots. The whole row acts as one button whose accessibility click label is the
 * label string.
 */
package ro.callevo.bus.ui.home

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewWrapper
import androidx.compose.ui.unit.dp
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_where_to
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.theme.ThemePreviewWrapper

@Composable
fun SearchPrompt(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String,
    label: String,
    leadingIcon: @Composable () -> Unit = {},
    trailingBadge: @Composable () -> Unit = {},
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
        tonalElevation = 6.dp,
        border = null,
    ) {
        // The click modifier sits on the Row inside the Surface, so the full row, at least 56dp
        // tall, is the touch target. Its ripple is bounded by the Surface's circular shape.
        Row(
            modifier = Modifier
                .clickable(
                    role = Role.Button,
                    onClickLabel = label,
                    onClick = onClick,
                )
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(horizontal = Dimens.spacingL),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingM),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leadingIcon()
            // ifBlank treats whitespace-only text as empty. For example, text "  " shows the label
            // instead. With maxLines 1, basicMarquee scrolls text that is wider than the space it
            // gets.
            Text(
                text = text.ifBlank { label },
                modifier = Modifier.basicMarquee(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
                maxLines = 1,
            )
            // The weighted Spacer takes all leftover width, which pushes trailingBadge to the end.
            // The spacedBy gap still applies on both sides of the Spacer.
            Spacer(Modifier.weight(1f))
            trailingBadge()
        }
    }
}

@Preview
@PreviewWrapper(ThemePreviewWrapper::class)
@Composable
fun SearchPromptPreview() {
    // The same string is passed as text and label, so the preview shows the non-blank path.
    SearchPrompt(
        text = stringResource(Res.string.direction_where_to),
        label = stringResource(Res.string.direction_where_to),
        leadingIcon = {},
        trailingBadge = {},
    )
}
