/*
 * Draws a header bar on the secondary color that names a route's two directions, one stop name per
 * half. Both texts share the same styling and equal weight, so each half keeps the same width
 * whatever the name length.
 */
package ro.callevo.bus.ui.route.timetable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * wayStop goes in the start half and roundWayStop in the end half; an empty string just leaves
 * that half blank.
 */
@Composable
fun TimetableHeader(
    wayStop: String,
    roundWayStop: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxSize()
            .defaultMinSize(minWidth = 40.dp)
            .background(MaterialTheme.colorScheme.secondary),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f on both Texts gives each one half of the row. CenterVertically overrides the
        // row's Top alignment, so a short name stays centered beside a wrapped long one.
        Text(
            text = wayStop,
            modifier = Modifier
                .weight(1f)
                .padding(5.dp)
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onSecondary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )

        Text(
            text = roundWayStop,
            modifier = Modifier
                .weight(1f)
                .padding(5.dp)
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onSecondary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
