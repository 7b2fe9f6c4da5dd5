/*
 * Stores composable lambdas around TopBar: empty bodies that draw nothing, a back icon, and two
 * TopBar calls titled Preview Title.
 */
package ro.callevo.bus.ui.core

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import bus.composeapp.generated.resources.Res
import bus.composeapp.generated.resources.back
import bus.composeapp.generated.resources.ic_back
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource

internal val `lambda-519966684`: @Composable RowScope.() -> Unit = @Composable {}

internal val `lambda-129337381`: @Composable () -> Unit = @Composable {
    // The icon and its description both come from generated resources, so the label follows the
    // current locale.
    Icon(
        imageVector = vectorResource(Res.drawable.ic_back),
        contentDescription = stringResource(Res.string.back),
    )
}

internal val `lambda--404354989`: @Composable () -> Unit = @Composable {}

internal val `lambda-1267270833`: @Composable RowScope.() -> Unit = @Composable {}

internal val `lambda--576125594`: @Composable () -> Unit = @Composable {
    // This call sets only onBack and leaves isBackButtonVisible unset.
    TopBar(title = "Preview Title", onBack = {})
}

internal val `lambda-587726106`: @Composable () -> Unit = @Composable {
    // This call shows the back button but passes no onBack handler.
    TopBar(
        title = "Preview Title",
        isBackButtonVisible = true
    )
}
