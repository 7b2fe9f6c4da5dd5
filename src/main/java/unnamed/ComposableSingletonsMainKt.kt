/*
 * Builds the desktop application from a tray icon, a main window running App and ScheduleSync, and
 * a monitor window. The monitor's visibility is one saved Boolean flag: the tray menu item sets it
 * and the window's close callback clears it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.Tray
import androidx.compose.ui.window.Window

import bus.composeapp.generated.resources.Res
import bus.composeapp.generated.resources.app_name
import bus.composeapp.generated.resources.ic_launcher
import bus.composeapp.generated.resources.quit

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import ro.cosminmihu.ktor.monitor.KtorMonitorMenuItem
import ro.cosminmihu.ktor.monitor.KtorMonitorWindow

internal object ComposableSingletonsMainKt {
  /**
   * Because this is a val in an object, Window receives the same lambda instance on every
   * recomposition.
   */
  val windowContent: @Composable FrameWindowScope.() -> Unit = {
      App()
      ScheduleSync()
  }

  /**
   * Both the tray's quit item and closing the main window call exitApplication, ending the whole
   * application.
   */
  val applicationContent: @Composable ApplicationScope.() -> Unit = {
      val icon: Painter = painterResource(Res.drawable.ic_launcher)
      var showKtorMonitor: Boolean by rememberSaveable { mutableStateOf(false) }
      Tray(icon = icon, menu = {
          Item(stringResource(Res.string.quit), onClick = ::exitApplication)
          KtorMonitorMenuItem({
              // This only flips the flag, and recomposition then passes true to KtorMonitorWindow
              // below.
              showKtorMonitor = true
          })
      })
      val appName = stringResource(Res.string.app_name)
      Window(onCloseRequest = ::exitApplication, title = appName, icon = icon, content = windowContent)
      KtorMonitorWindow(showKtorMonitor, {
        // Resetting the flag hides the window so the tray item can open it again.
        showKtorMonitor = false
      })
  }
}
