package ro.callevo.bus.ui.direction.endpoint

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
private fun CloseIcon() {
  // With a null content description, accessibility services skip this icon, so the enclosing
  // clickable element must carry the label.
  Icon(
    imageVector = Icons.Default.Close,
    contentDescription = null,
    tint = MaterialTheme.colorScheme.onSurfaceVariant,
  )
}
