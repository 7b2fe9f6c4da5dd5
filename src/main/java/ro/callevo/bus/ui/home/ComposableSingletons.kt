/*
 * Holds ready-made composable lambdas as values of nested objects, so each piece of content is
 * created once, when its object is first used, and the same instance is handed to every caller.
 * The pieces are theme-tinted icons, text read from the shared string resources, and a small badge
 * made of a tinted surface wrapping a padded label. The first and last nested objects each build
 * that badge from their own pair of lambdas, where the surface lambda passes the label lambda as
 * its content. Three lambdas draw nothing.
 */
package ro.callevo.bus.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import bus.shared.generated.resources.Res
import bus.shared.generated.resources.beta
import bus.shared.generated.resources.hint_search

import org.jetbrains.compose.resources.stringResource

/**
 * The suppression covers every member of this object and of its nested objects.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    internal object HomeContentKt {
        internal val `lambda$-1920092045`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
                // The null content description marks the icon as decorative, so accessibility
                // services skip it.
                Icon(
                    imageVector = Icons.Default.Directions,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

        internal val `lambda$1573622167`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
                // The string is looked up each time this runs during composition. The 8 dp
                // horizontal and 4 dp vertical padding keep the label clear of the surface's
                // edges.
                Text(
                    text = stringResource(Res.string.beta),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }

        internal val `lambda$1715809170`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
                // The label lambda is read only when this lambda runs, not while the object is
                // initializing, so the order of the two declarations does not affect
                // initialization.
                Surface(
                    shape = MaterialTheme.shapes.extraSmall,
                    color = MaterialTheme.colorScheme.tertiaryContainer,
                    contentColor = MaterialTheme.colorScheme.onTertiaryContainer,
                    content = `lambda$1573622167`
                )
            }
    }

    internal object StopListKt {
        /**
         * The ColumnScope receiver lets it fill a slot that expects column content, and the empty
         * body leaves that slot blank.
         */
        internal val `lambda$929707845`: @Composable ColumnScope.() -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
            }

        internal val `lambda$-209980518`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
                // This is the same string that the next lambda uses as the icon's content
                // description.
                Text(text = stringResource(Res.string.hint_search))
            }

        internal val `lambda$-1098018055`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
                // This search icon has a content description, so screen readers announce the hint.
                // It also keeps the default tint, unlike the decorative search icon in
                // SearchPromptKt.
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = stringResource(Res.string.hint_search)
                )
            }
    }

    internal object SearchPromptKt {
        /**
         * Calling this lambda or the next one draws nothing.
         */
        internal val `lambda$936882374`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
            }

        internal val `lambda$384392270`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
            }

        internal val `lambda$1749777665`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
                // Decorative like the directions icon, with the same onSurfaceVariant tint.
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

        internal val `lambda$1811554341`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
                Text(
                    text = stringResource(Res.string.beta),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }

        internal val `lambda$816423328`: @Composable () -> Unit =
            @Composable
            @Suppress("ktlint:standard:function-naming")
            {
                // This builds the same badge as HomeContentKt but uses this object's own label
                // lambda, so editing one badge leaves the other unchanged.
                Surface(
                    shape = MaterialTheme.shapes.extraSmall,
                    color = MaterialTheme.colorScheme.tertiaryContainer,
                    contentColor = MaterialTheme.colorScheme.onTertiaryContainer,
                    content = `lambda$1811554341`
                )
            }
    }
}
