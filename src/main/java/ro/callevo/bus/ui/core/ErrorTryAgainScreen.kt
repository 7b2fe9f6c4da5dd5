package ro.callevo.bus.ui.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewWrapper
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.errorNonRecoverable
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.theme.ThemePreviewWrapper

/**
 * Displays a full-screen error screen with a button that lets the user try again.
 *
 * @param modifier The [Modifier] to be applied to the `Column` layout.
 *                 This allows external customization of sizing, padding, background, etc.
 * @param onTryAgain A lambda function to execute when the button is clicked.
 */
@Composable
fun ErrorTryAgainScreen(
    modifier: Modifier = Modifier,
    onTryAgain: () -> Unit
) {
    // fillMaxSize is chained after the caller's modifier, so the screen always fills its parent
    // whatever modifier is passed in; a caller can add padding or background but cannot shrink it.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Pushes the button down by 35% of the available height.
        Spacer(modifier = Modifier.fillMaxHeight(0.35f))
        // The label's text style is overridden to centered so a long, multi-line error message
        // stays centered inside the button instead of starting from the left.
        Button(
            onClick = onTryAgain,
            content = {
                CompositionLocalProvider(
                    LocalTextStyle provides LocalTextStyle.current.copy(textAlign = TextAlign.Center)
                ) {
                    Text(text = stringResource(Res.string.errorNonRecoverable))
                }
            }
        )
    }
}

@PreviewWrapper(ThemePreviewWrapper::class)
@Preview
@Composable
private fun ErrorTryAgainScreenPreview() {
    // Trailing-lambda syntax passes the block as onTryAgain and leaves modifier at its default.
    ErrorTryAgainScreen { /* No-op for preview, as it's just for UI demonstration */ }
}
