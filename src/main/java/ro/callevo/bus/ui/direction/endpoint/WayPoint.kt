/*
 * Draws one stop row of a vertical route list: a timeline column with a coloured pin and line
 * segments, next to a tappable prompt, an optional remove button and a drag handle. WayPointRow
 * measures its own rendered height and hands it to WaypointTimeline, which lays out the lines and
 * pin against that height. On the first frame the height is still null, so a fallback is used, and
 * the row recomposes once the measurement arrives. Drags on the handle are forwarded as a start
 * call, vertical deltas and an end call, and the caller does the reordering. AddWaypointInlineIcon
 * and WaypointInlineSpacer sit between rows and draw the same line colour in a column of the same
 * width, so the timeline reads as one continuous line.
 */
package ro.callevo.bus.ui.direction.endpoint

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bus.shared.generated.resources.Res
import bus.shared.generated.resources.direction_from
import bus.shared.generated.resources.direction_to
import bus.shared.generated.resources.remove
import bus.shared.generated.resources.stops
import org.jetbrains.compose.resources.stringResource
import ro.callevo.bus.ui.Dimens
import ro.callevo.bus.ui.home.SearchPrompt

/**
 * Grey shared by the row line segments and both inline separators, so every piece of the timeline
 * has the same colour.
 */
private val TimelineLineColor = Color(0xFFBDBDBD)
private val OriginColor = Color(0xFF1B8A3C)
private val DestinationColor = Color(0xFFD92D20)
/**
 * Added to half the row height when placing the pin; at zero the pin centre sits exactly at the
 * row's vertical middle.
 */
private val PinCenterBias = 0.dp
/**
 * Public; the row timeline, the inline add icon and the spacer all use this width, which keeps
 * their 2 dp lines on one vertical axis.
 */
val TimelineColumnWidth = 40.dp
/**
 * Size of the pin's box, and also the fallback row height before measurement, so on the first
 * frame the pin centre is 12 dp from the top.
 */
private val PinVisualSize = 24.dp
/** Height of the add icon or the plain line between two rows. */
private val InlineHeight = 20.dp

/**
 * A single row in the waypoint list.
 *
 * The timeline column shows the waypoint's pin with 2 dp vertical lines above and/or
 * below it. The column height is matched to the row's measured height, captured via
 * `onGloballyPositioned`.
 */
@Composable
fun WayPointRow(
    isOrigin: Boolean,
    isDestination: Boolean,
    intermediateNumber: Int?,
    canRemove: Boolean,
    hasLineAbove: Boolean,
    hasLineBelow: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    onDragStart: () -> Unit,
    onDragBy: (Float) -> Unit,
    onDragEnd: () -> Unit,
    displayLabel: String = "",
    contentModifier: Modifier = Modifier
) {
    /** Row height captured via onGloballyPositioned so the timeline can fill it exactly.
     *  This is measured from the actual rendered layout (not intrinsics). */
    val density = LocalDensity.current
    // Null until the first layout pass; each new value recomposes the row, and the timeline is
    // then rebuilt with the real height.
    var rowHeightDp by remember { mutableStateOf<Dp?>(null) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                rowHeightDp = with(density) { coordinates.size.height.toDp() }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The timeline has a fixed width, so the field gets whatever horizontal space is left.
        WaypointTimeline(
            rowHeightDp = rowHeightDp,
            isOrigin = isOrigin,
            isDestination = isDestination,
            intermediateNumber = intermediateNumber,
            hasLineAbove = hasLineAbove,
            hasLineBelow = hasLineBelow
        )
        // contentModifier goes only to the field, so a modifier from the caller never resizes or
        // moves the pin column.
        WayPointField(
            isOrigin = isOrigin,
            isDestination = isDestination,
            intermediateNumber = intermediateNumber,
            canRemove = canRemove,
            onClick = onClick,
            onRemove = onRemove,
            onDragStart = onDragStart,
            onDragBy = onDragBy,
            onDragEnd = onDragEnd,
            displayLabel = displayLabel,
            modifier = contentModifier
        )
    }
}

/**
 * Uses a Box with explicit heights rather than a Column, so the line above, the line below and the
 * pin can overlap at the pin centre.
 */
@Composable
private fun WaypointTimeline(
    rowHeightDp: Dp?,
    isOrigin: Boolean,
    isDestination: Boolean,
    intermediateNumber: Int?,
    hasLineAbove: Boolean,
    hasLineBelow: Boolean
) {
    /** Fallback height used for first composition, before `onGloballyPositioned` fires. */
    val effectiveRowHeight = rowHeightDp ?: PinVisualSize
    // Before measurement no height modifier is applied, and the Box takes its height from its
    // children, the tallest being the 24 dp pin box.
    Box(
        modifier = Modifier
            .width(TimelineColumnWidth)
            .then(if (rowHeightDp != null) Modifier.height(rowHeightDp) else Modifier),
    ) {
        // Example: with a measured row height of 56 dp, pinCenterY is 28 dp, so the line above is
        // 28 dp tall and the line below is 56 − 28 = 28 dp.
        val pinCenterY = effectiveRowHeight / 2 + PinCenterBias

        // Line above: from top of column down to the pin centre.
        if (hasLineAbove) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .width(2.dp)
                    .height(pinCenterY)
                    .background(TimelineLineColor)
            )
        }
        // Line below: from the pin centre down to the bottom of the column.
        if (hasLineBelow) {
            // Anchored to the bottom, so its height alone decides where it starts; in the 56 dp
            // example it starts at 28 dp and meets the line above under the pin.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(2.dp)
                    .height(effectiveRowHeight - pinCenterY)
                    .background(TimelineLineColor)
            )
        }
        // The pin (origin dot / destination dot / numbered intermediate square).
        // Positioned to centre vertically around pinCenterY.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = pinCenterY - PinVisualSize / 2)
                .size(PinVisualSize),
            contentAlignment = Alignment.Center
        ) {
            // Origin is checked first, so if both flags are set the origin dot wins; any row that
            // is neither gets the numbered square.
            when {
                isOrigin -> {
                    Box(
                        modifier = Modifier
                            .size(14.dp)
                            .clip(CircleShape)
                            .background(OriginColor)
                    )
                }
                isDestination -> {
                    Box(
                        modifier = Modifier
                            .size(14.dp)
                            .clip(CircleShape)
                            .background(DestinationColor)
                    )
                }
                else -> {
                    // Background and text use opposite theme roles (onSurface behind
                    // surface-coloured text), so the number contrasts with its square.
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colorScheme.onSurface),
                        contentAlignment = Alignment.Center
                    ) {
                        // The number goes through a string template, so a null intermediateNumber
                        // is shown as the text null.
                        Text(
                            text = "$intermediateNumber",
                            color = MaterialTheme.colorScheme.surface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}

/**
 * Puts the prompt in a weighted slot, so it takes all the width left after the optional remove
 * button and the drag handle.
 */
@Composable
private fun WayPointField(
    isOrigin: Boolean,
    isDestination: Boolean,
    intermediateNumber: Int?,
    canRemove: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    onDragStart: () -> Unit,
    onDragBy: (Float) -> Unit,
    onDragEnd: () -> Unit,
    displayLabel: String = "",
            modifier: Modifier = Modifier
){
    Row( modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Same branch order as the pin, so the label always matches the pin; an intermediate row
        // gets the stops string, a space and the number, for example the stops text followed by "
        // 2".
        val label = when {
            isOrigin -> stringResource(Res.string.direction_from)
            isDestination -> stringResource(Res.string.direction_to)
            else -> stringResource(Res.string.stops) + " " + intermediateNumber
        }
        // displayLabel is passed as the text and the role-based string as the label.
        SearchPrompt(
            modifier = Modifier.weight(1f),
            onClick = onClick,
            text = displayLabel,
            label = label
        )
        // When canRemove is false no button is composed, and the prompt's weighted slot grows into
        // the freed space.
        if (canRemove) {
            IconButton(onClick = onRemove) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(Res.string.remove),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
        // Null content description keeps the handle silent for accessibility services; dragging
        // starts only from this icon, not from the whole row.
        Icon(
            imageVector = Icons.Default.DragHandle,
            contentDescription = null,
            modifier = Modifier
                .padding(end = Dimens.spacingS)
                .pointerInput(Unit) {
                    // Cancel is also mapped to onDragEnd, so a closing call follows every
                    // onDragStart; only the y delta is forwarded, and consuming the change keeps
                    // other pointer handlers from reacting to the same move.
                    detectDragGestures(
                        onDragStart = { onDragStart() },
                        onDragEnd = { onDragEnd() },
                        onDragCancel = { onDragEnd() },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            onDragBy(dragAmount.y)
                        }
                    )
                },
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
private fun CloseIcon() {
  Icon(
    imageVector = Icons.Default.Close,
    contentDescription = null,
    tint = MaterialTheme.colorScheme.onSurfaceVariant,
  )
}

/**
 * Goes between two rows: continues the timeline line and puts a "+" on it that adds a waypoint.
 */
@Composable
fun AddWaypointInlineIcon(onClick: () -> Unit) {
    // The 2 dp line fills the 20 dp height, and the circle is drawn on top of it because later
    // children in a Box are drawn above earlier ones.
    Box(
        modifier = Modifier.width(TimelineColumnWidth).height(InlineHeight),
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier.width(2.dp).fillMaxHeight().background(TimelineLineColor))
        // clickable comes after clip, so the tap target and ripple are limited to the 20 dp circle
        // rather than the whole 40 dp column.
        Box(
            modifier = Modifier
                .size(InlineHeight)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * Goes between two rows when no more waypoints can be added: only the timeline line.
 */
@Composable
fun WaypointInlineSpacer() {
    // Same size and line as AddWaypointInlineIcon, so switching between the two keeps the rows the
    // same distance apart.
    Box(
        modifier = Modifier.width(TimelineColumnWidth).height(InlineHeight),
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier.width(2.dp).fillMaxHeight().background(TimelineLineColor))
    }
}
