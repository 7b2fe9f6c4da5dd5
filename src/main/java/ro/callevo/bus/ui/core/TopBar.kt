/*
 * Builds the app's shared top bar: a center-aligned Material 3 app bar whose title area stacks a
 * marquee title over an optional small subtitle, with an optional full-width progress bar drawn
 * underneath. A second overload wraps the first, supplying a back-arrow button that calls
 * onBackClick, and passes no subtitle, so the base overload's null default applies. Two previews
 * render the bar idle and loading.
 */
package ro.callevo.bus.ui.core

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import ro.callevo.bus.ui.theme.BusTheme

/**
 * Top app bar with an optional subtitle under the title and an optional progress bar beneath it.
 * With the defaults there is no subtitle, navigation icon, actions or loading bar.
 */
@Composable
fun TopBar(
  title: String,
  modifier: Modifier = Modifier,
  subtitle: String? = null,
  isLoading: Boolean = false,
  navigationIcon: @Composable () -> Unit = {},
  actions: @Composable RowScope.() -> Unit = {},
  windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
  colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
  scrollBehavior: TopAppBarScrollBehavior? = null,
) {
  // Stacking the app bar and indicator in one column keeps the progress bar below the bar instead
  // of over it; the caller's modifier sizes the whole stack.
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    CenterAlignedTopAppBar(
      modifier = Modifier.fillMaxWidth(),
      navigationIcon = navigationIcon,
      title = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
          // The marquee only scrolls when the title is wider than the space left between the
          // navigation icon and the actions.
          Text(
            text = title,
            modifier = Modifier.basicMarquee(),
          )
          // With a null subtitle the title column holds only the title line.
          if (subtitle != null) {
            Text(text = subtitle, style = MaterialTheme.typography.labelSmall)
          }
        }
      },
      actions = actions,
      windowInsets = windowInsets,
      colors = colors,
      scrollBehavior = scrollBehavior,
    )
    // No progress value is passed, so the indicator is indeterminate; while shown it adds its
    // height to the bar.
    if (isLoading) {
      LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth(),
      )
    }
  }
}

/**
 * Back-navigation overload; onBackClick has no default, so every call must supply it, and as the
 * last parameter it can be a trailing lambda.
 */
@Composable
fun TopBar(
  title: String,
  modifier: Modifier = Modifier,
  isLoading: Boolean = false,
  actions: @Composable RowScope.() -> Unit = {},
  windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
  colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
  scrollBehavior: TopAppBarScrollBehavior? = null,
  onBackClick: () -> Unit,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The caller's modifier stays on the outer column while the inner bar only fills its width, so
    // padding or size modifiers are not applied twice.
    TopBar(
      modifier = Modifier.fillMaxWidth(),
      isLoading = isLoading,
      title = title,
      navigationIcon = {
        IconButton(
          onClick = onBackClick,
        ) {
          // The auto-mirrored arrow flips to point right in right-to-left layouts.
          Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "navigation_arrow_back",
          )
        }
      },
      actions = actions,
      windowInsets = windowInsets,
      colors = colors,
      scrollBehavior = scrollBehavior,
    )
  }
}

/**
 * The navigation icon here is a bare Icon without a click target, unlike the back-button overload.
 */
@Preview
@Composable
private fun TopBarPreview() {
  BusTheme {
    TopBar(
      title = "Title",
      isLoading = false,
      navigationIcon = {
        Icon(
          imageVector = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = "navigation_arrow_back",
        )
      },
      actions = {
        IconButton(onClick = {}) {
          Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "menu_vert",
          )
        }
      },
    )
  }
}

/**
 * Same content as the idle preview except isLoading is true, showing the progress bar below the
 * app bar.
 */
@Preview
@Composable
private fun TopBarLoadingPreview() {
  BusTheme {
    TopBar(
      title = "Title",
      isLoading = true,
      navigationIcon = {
        Icon(
          imageVector = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = "navigation_arrow_back",
        )
      },
      actions = {
        IconButton(onClick = {}) {
          Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "menu_vert",
          )
        }
      },
    )
  }
}
