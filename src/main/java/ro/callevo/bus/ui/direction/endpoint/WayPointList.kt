/*
 * Renders the route's points as a vertical column of rows that can be reordered by dragging. A
 * local display order maps each slot to an index into points, so dragging rearranges rows on
 * screen without touching points. The measured row height turns the accumulated drag offset into
 * whole-slot moves. When the drag ends, the order goes up through onReorderWaypoints and the local
 * order is reset. Every callback reports the original index, not the slot.
 */
package ro.callevo.bus.ui.direction.endpoint

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.zIndex
import kotlin.math.ceil
import kotlin.math.floor
import ro.callevo.bus.ui.direction.DirectionsPointUiState

@Composable
fun WaypointList(
    points: List<DirectionsPointUiState>,
    canAddWaypoint: Boolean,
    modifier: Modifier = Modifier,
    onFieldClick: (Int, String) -> Unit,
    onAddWaypoint: () -> Unit,
    onRemoveWaypoint: (Int) -> Unit,
    onReorderWaypoints: (List<Int>) -> Unit,
) {
    // Maps each display position to an index into points during a drag. Resets to identity when
    // the point count changes, and when a drag ends, since the view model's reordered points then
    // hold the new order; keeping it would apply the order a second time.
    var displayOrder by remember(points.size) {
        mutableStateOf(points.indices.toList())
    }
    // Slot of the row being dragged, or null when no drag is in progress.
    var draggingPosition by remember { mutableStateOf<Int?>(null) }
    // Finger offset in pixels relative to the dragged row's current slot; it shrinks by whole rows
    // after each move.
    var dragOffsetY by remember { mutableStateOf(0f) }
    // Height of the last row measured. It stays 0 until layout, and while it is 0 no move is made.
    var rowHeightPx by remember { mutableStateOf(0f) }

    Column(modifier = modifier) {
        displayOrder.forEachIndexed { position, originalIndex ->
            val point = points[originalIndex]
            // Roles come from the slot, not the point, so an intermediate row dragged to the top
            // is shown as the origin during the drag.
            val isOrigin = position == 0
            val isDestination = position == displayOrder.lastIndex
            val isIntermediate = !isOrigin && !isDestination
            val hasLineBelow = position < displayOrder.lastIndex
            val isDragged = draggingPosition == position

            Box(
                modifier = Modifier.zIndex(if (isDragged) 1f else 0f).onGloballyPositioned {
                    // Every row writes this shared value, so the last row laid out sets the height
                    // used for all rows.
                    rowHeightPx = it.size.height.toFloat()
                },
            ) {
                WayPointRow(
                    isOrigin = isOrigin,
                    isDestination = isDestination,
                    intermediateNumber =
                        position.takeIf { isIntermediate },
                    canRemove = isIntermediate,
                    hasLineAbove = position > 0,
                    hasLineBelow = hasLineBelow,
                    displayLabel = point.displayLabel,
                    onClick = {
                        onFieldClick(originalIndex, point.displayLabel)
                    },
                    onRemove = {
                        onRemoveWaypoint(originalIndex)
                    },
                    onDragStart = {
                        draggingPosition = position
                        dragOffsetY = 0f
                    },
                    onDragBy = { delta ->
                        dragOffsetY += delta
                        val rowHeight = rowHeightPx
                        val currentPosition = draggingPosition
                        if (rowHeight > 0f && currentPosition != null) {
                            // Whole rows covered by the drag, truncated toward zero
                            val steps = (dragOffsetY / rowHeight).let {
                                // With a row height of 60, an offset of 130 gives 2.16 and so 2
                                // steps; an offset of -130 gives -2.
                                if (it >= 0f) floor(it).toInt() else ceil(it).toInt()
                            }
                            if (steps != 0) {
                                val targetPosition =
                                    (currentPosition + steps).coerceIn(0, displayOrder.lastIndex)
                                if (targetPosition != currentPosition) {
                                    displayOrder =
                                        displayOrder.toMutableList().apply {
                                            val moved = removeAt(currentPosition)
                                            add(targetPosition, moved)
                                        }
                                    // Moving from slot 1 to slot 3 with a height of 60 turns an
                                    // offset of 130 into 10, which keeps the row under the finger.
                                    dragOffsetY -= (targetPosition - currentPosition) * rowHeight
                                    // Read back by onDragBy instead of the captured position, which
                                    // is stale after a move.
                                    draggingPosition = targetPosition
                                }
                            }
                        }
                    },
                    onDragEnd = {
                        draggingPosition = null
                        dragOffsetY = 0f
                        if (displayOrder != points.indices.toList()) {
                            // Sends a list indexed by slot that holds original indices, for
                            // example [0, 2, 1, 3] after swapping the two middle points.
                            onReorderWaypoints(displayOrder)
                            displayOrder = points.indices.toList()
                        }
                    },
                    contentModifier = Modifier
                        .zIndex(if (isDragged) 1f else 0f)
                        .graphicsLayer {
                            // Only the dragged row follows the finger; the other rows jump to
                            // their new slots.
                            translationY =
                                if (isDragged) dragOffsetY else 0f
                        },
                )
            }

            // A connector goes between each pair of rows: an add icon when another waypoint is
            // allowed, otherwise a spacer.
            if (hasLineBelow) {
                if (canAddWaypoint) {
                    AddWaypointInlineIcon(onClick = onAddWaypoint)
                } else {
                    WaypointInlineSpacer()
                }
            }
        }
    }
}
