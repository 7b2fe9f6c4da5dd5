/*
 * Shows a box that fills the available space with the loading icon spinning at its centre; the
 * infinite transition keeps turning it for as long as the composable stays in composition.
 */
package ro.callevo.bus.ui.core

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.ic_loading
import org.jetbrains.compose.resources.painterResource

/**
 * Fills the available space and turns the loading icon in its centre while data loads.
 */
@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // The angle climbs linearly from 0 to 360 over 1000 ms and then restarts at 0. Because 360°
    // and 0° look the same, the jump cannot be seen, so the icon makes one steady turn per second.
    val rotation by rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(1000, easing = LinearEasing), repeatMode = RepeatMode.Restart)
    )
    // The caller's modifier comes first in the chain, so any padding or background it sets still
    // wraps a box that fills the space.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The spinning icon carries no content description, so screen readers do not announce it.
        Icon(
            painter = painterResource(Res.drawable.ic_loading),
            contentDescription = null,
            modifier = Modifier.rotate(rotation),
        )
    }
}
