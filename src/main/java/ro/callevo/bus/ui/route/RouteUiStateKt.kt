/*
 * Treats a null Timetable, or one with no pairs, as empty.
 */
@file:JvmName("RouteUiStateKt")

package ro.callevo.bus.ui.route

fun RouteUiState.Timetable?.isNullOrEmpty(): Boolean = this == null || this.timetables.isEmpty()
