/*
 * Joins routes and stops into one list, routes first.
 */
@file:JvmName("FavoritesUiStateKt")

package ro.callevo.bus.ui.favorites

import ro.callevo.bus.ui.favorites.FavoritesUiState.Favorite

val FavoritesUiState.favorites: List<Favorite>
  get() = routes + stops
