/*
 * Declares each drawable as a lazily built DrawableResource on Res.drawable that points at one
 * file under the MD prefix, and registers all of them by name in
 * _collectCommonMainDrawable0Resources. Res.allDrawableResources calls that collector. Because the
 * collector reads every property, calling it builds all the resources at once. Every resource has
 * the id "drawable:" plus its name, and a single ResourceItem whose path is MD + "drawable/" + a
 * file name. Every file is .xml except ic_launcher's, which is .png.
 */
@file:OptIn(InternalResourceApi::class)

package bus.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Shared path prefix for every ResourceItem below. With it, ic_back resolves to
 * composeResources/bus.composeapp.generated.resources/drawable/ic_back.xml, so changing it moves
 * where all 26 drawables are looked up.
 */
private const val MD: String = "composeResources/bus.composeapp.generated.resources/"
/**
 * The lazy delegate builds the DrawableResource on first read and returns that same instance
 * afterwards. Its id, "drawable:ic_airplanemode", carries a "drawable:" prefix that the
 * collector's map key does not.
 */
@ResourceContentHash(1383953838)
internal val Res.drawable.ic_airplanemode: DrawableResource by lazy {
      // One ResourceItem with an empty qualifier set gives a single variant, chosen whatever
      // locale, theme or density is active.
      DrawableResource(
  "drawable:ic_airplanemode",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_airplanemode.xml", -1, -1),
    )
)
}

@ResourceContentHash(-1992420774)
internal val Res.drawable.ic_all: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_all",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_all.xml", -1, -1),
    )
)
}

@ResourceContentHash(101588677)
internal val Res.drawable.ic_back: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_back",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_back.xml", -1, -1),
    )
)
}

@ResourceContentHash(1849752402)
internal val Res.drawable.ic_bike: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_bike",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_bike.xml", -1, -1),
    )
)
}

@ResourceContentHash(-1739580171)
internal val Res.drawable.ic_city: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_city",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_city.xml", -1, -1),
    )
)
}

@ResourceContentHash(302466937)
internal val Res.drawable.ic_clock: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_clock",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_clock.xml", -1, -1),
    )
)
}

@ResourceContentHash(-595170383)
internal val Res.drawable.ic_cottage: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_cottage",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_cottage.xml", -1, -1),
    )
)
}

@ResourceContentHash(1773327898)
internal val Res.drawable.ic_download: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_download",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_download.xml", -1, -1),
    )
)
}

@ResourceContentHash(856228292)
internal val Res.drawable.ic_favorite: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_favorite",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_favorite.xml", -1, -1),
    )
)
}

@ResourceContentHash(106729687)
internal val Res.drawable.ic_favorite_empty: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_favorite_empty",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_favorite_empty.xml", -1, -1),
    )
)
}

@ResourceContentHash(435043716)
internal val Res.drawable.ic_grid: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_grid",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_grid.xml", -1, -1),
    )
)
}

/**
 * Unlike every other drawable here, this one points at a .png file, so the extension in the path
 * must match the file that actually ships.
 */
@ResourceContentHash(-2116362593)
internal val Res.drawable.ic_launcher: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_launcher",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_launcher.png", -1, -1),
    )
)
}

@ResourceContentHash(-251740150)
internal val Res.drawable.ic_left: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_left",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_left.xml", -1, -1),
    )
)
}

@ResourceContentHash(795965089)
internal val Res.drawable.ic_list: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_list",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_list.xml", -1, -1),
    )
)
}

@ResourceContentHash(1022624680)
internal val Res.drawable.ic_live: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_live",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_live.xml", -1, -1),
    )
)
}

@ResourceContentHash(854942643)
internal val Res.drawable.ic_loading: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_loading",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_loading.xml", -1, -1),
    )
)
}

@ResourceContentHash(-1655956260)
internal val Res.drawable.ic_location: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_location",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_location.xml", -1, -1),
    )
)
}

@ResourceContentHash(936981292)
internal val Res.drawable.ic_open: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_open",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_open.xml", -1, -1),
    )
)
}

@ResourceContentHash(-177775477)
internal val Res.drawable.ic_recorder: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_recorder",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_recorder.xml", -1, -1),
    )
)
}

@ResourceContentHash(194553159)
internal val Res.drawable.ic_right: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_right",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_right.xml", -1, -1),
    )
)
}

@ResourceContentHash(904336994)
internal val Res.drawable.ic_school: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_school",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_school.xml", -1, -1),
    )
)
}

@ResourceContentHash(2002571646)
internal val Res.drawable.ic_stop: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_stop",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_stop.xml", -1, -1),
    )
)
}

@ResourceContentHash(1047830738)
internal val Res.drawable.ic_sun: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_sun",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_sun.xml", -1, -1),
    )
)
}

@ResourceContentHash(1516917019)
internal val Res.drawable.ic_ticket: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_ticket",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_ticket.xml", -1, -1),
    )
)
}

@ResourceContentHash(473632212)
internal val Res.drawable.ic_time_off: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_time_off",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_time_off.xml", -1, -1),
    )
)
}

@ResourceContentHash(-1451739937)
internal val Res.drawable.ic_work: DrawableResource by lazy {
      DrawableResource(
  "drawable:ic_work",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_work.xml", -1, -1),
    )
)
}

/**
 * Fills the caller's map with all 26 drawables, each keyed by its bare name. Keys must stay
 * unique, since put on an existing key replaces the earlier entry. Reading each property here
 * forces its lazy initializer, so after this call none of them is built on demand any more.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Entries are added alphabetically, and a LinkedHashMap keeps that as its iteration order. For
  // example, ic_airplanemode comes first and ic_work last when Res.allDrawableResources is
  // traversed.
  map.put("ic_airplanemode", Res.drawable.ic_airplanemode)
  map.put("ic_all", Res.drawable.ic_all)
  map.put("ic_back", Res.drawable.ic_back)
  map.put("ic_bike", Res.drawable.ic_bike)
  map.put("ic_city", Res.drawable.ic_city)
  map.put("ic_clock", Res.drawable.ic_clock)
  map.put("ic_cottage", Res.drawable.ic_cottage)
  map.put("ic_download", Res.drawable.ic_download)
  map.put("ic_favorite", Res.drawable.ic_favorite)
  map.put("ic_favorite_empty", Res.drawable.ic_favorite_empty)
  map.put("ic_grid", Res.drawable.ic_grid)
  map.put("ic_launcher", Res.drawable.ic_launcher)
  map.put("ic_left", Res.drawable.ic_left)
  map.put("ic_list", Res.drawable.ic_list)
  map.put("ic_live", Res.drawable.ic_live)
  map.put("ic_loading", Res.drawable.ic_loading)
  map.put("ic_location", Res.drawable.ic_location)
  map.put("ic_open", Res.drawable.ic_open)
  map.put("ic_recorder", Res.drawable.ic_recorder)
  map.put("ic_right", Res.drawable.ic_right)
  map.put("ic_school", Res.drawable.ic_school)
  map.put("ic_stop", Res.drawable.ic_stop)
  map.put("ic_sun", Res.drawable.ic_sun)
  map.put("ic_ticket", Res.drawable.ic_ticket)
  map.put("ic_time_off", Res.drawable.ic_time_off)
  // A drawable declared above but left out of this list is still reachable as Res.drawable.<name>
  // but is absent from name-based lookups in Res.allDrawableResources.
  map.put("ic_work", Res.drawable.ic_work)
}
