/*
 * Renders one timetable row as two equal-width, centred text cells on a striped background. The
 * caller passes the row's position, which picks the stripe colour, plus each cell's text and
 * colour.
 */
package ro.callevo.bus.ui.route.timetable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun TimetableItem(
    index: Int,
    firstText: String,

    secondText: String,

    firstTextColor: Color,

    secondTextColor: Color,


    modifier: Modifier = Modifier,
) {
    // Alternate row backgrounds so adjacent entries are easy to tell apart
    val bgColor = if (index % 2 == 0) {
        // Even indices such as 0, 2 and 4 take surfaceVariant. Odd ones, and negative odd ones,
        // since -1 % 2 is -1, fall to background.
        MaterialTheme.colorScheme.surfaceVariant
    } else {
        MaterialTheme.colorScheme.background
    }


    // The row fills whatever size its parent's constraints allow, so the stripe spans the full
    // slot.
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(bgColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Weight 1f on both cells splits the row width in half. Padding then insets each text by
        // 2dp inside its own half.
        Text(
            text = firstText,
            modifier = Modifier
                .weight(1f)
                .padding(2.dp),
            color = firstTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        // The weight must match the first cell's to keep columns even. For example, 2f here would
        // give this cell two thirds.
        Text(
            text = secondText,
            modifier = Modifier
                .weight(1f)
                .padding(2.dp),
            color = secondTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
