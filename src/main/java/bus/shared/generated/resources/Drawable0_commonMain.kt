/*
 * Declares one lazily built DrawableResource per icon as an extension property on Res.drawable,
 * then registers them all by name in a map. Each property pairs a "drawable:"-prefixed id with a
 * single ResourceItem. That item's path is the shared MD prefix plus drawable/, the name and a
 * file extension. Nothing is built when the file loads: each resource object is created on its
 * first read and reused after that. _collectCommonMainDrawable0Resources reads every property, so
 * calling it builds all 35 entries and exposes them under plain string keys for lookup by name.
 * The file-level opt-in lets these declarations use the library's internal-marked API without
 * annotating each one.
 */
@file:OptIn(InternalResourceApi::class)

package bus.shared.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root prefix shared by every ResourceItem path here. For example, "${MD}drawable/ic_back.xml"
 * yields composeResources/bus.shared.generated.resources/drawable/ic_back.xml. Changing it moves
 * every lookup at once, so it must match the directory the files are packaged under.
 */
private const val MD: String = "composeResources/bus.shared.generated.resources/"

@delegate:ResourceContentHash(1383953838)
internal val Res.drawable.ic_airplanemode: DrawableResource by lazy {
  // The id string is "drawable:" followed by the property name, and the set holds exactly one
  // ResourceItem. Its empty qualifier set means the single file is not tied to any locale, theme
  // or density variant. Both trailing -1 arguments are identical for every entry in this file.
  DrawableResource("drawable:ic_airplanemode", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_airplanemode.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(-1992420774)
internal val Res.drawable.ic_all: DrawableResource by lazy {
  DrawableResource("drawable:ic_all", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_all.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(101588677)
internal val Res.drawable.ic_back: DrawableResource by lazy {
  DrawableResource("drawable:ic_back", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_back.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(1849752402)
internal val Res.drawable.ic_bike: DrawableResource by lazy {
  DrawableResource("drawable:ic_bike", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_bike.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(1548327931)
internal val Res.drawable.ic_bus: DrawableResource by lazy {
  DrawableResource("drawable:ic_bus", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_bus.xml", -1, -1),
  ))
}

/**
 * Every other entry points at an .xml file, but this path ends in .png, so a raster image is
 * expected at this location. Renaming or converting that image means updating this path string to
 * match.
 */
@delegate:ResourceContentHash(-770325834)
internal val Res.drawable.ic_buy_coffee: DrawableResource by lazy {
  DrawableResource("drawable:ic_buy_coffee", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_buy_coffee.png", -1, -1),
  ))
}

@delegate:ResourceContentHash(-1739580171)
internal val Res.drawable.ic_city: DrawableResource by lazy {
  DrawableResource("drawable:ic_city", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_city.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(302466937)
internal val Res.drawable.ic_clock: DrawableResource by lazy {
  DrawableResource("drawable:ic_clock", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_clock.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(-595170383)
internal val Res.drawable.ic_cottage: DrawableResource by lazy {
  DrawableResource("drawable:ic_cottage", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_cottage.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(-782509575)
internal val Res.drawable.ic_directions: DrawableResource by lazy {
  DrawableResource("drawable:ic_directions", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_directions.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(1773327898)
internal val Res.drawable.ic_download: DrawableResource by lazy {
  DrawableResource("drawable:ic_download", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_download.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(-2035132764)
internal val Res.drawable.ic_empty_list: DrawableResource by lazy {
  DrawableResource("drawable:ic_empty_list", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_empty_list.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(856228292)
internal val Res.drawable.ic_favorite: DrawableResource by lazy {
  DrawableResource("drawable:ic_favorite", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_favorite.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(106729687)
internal val Res.drawable.ic_favorite_empty: DrawableResource by lazy {
  DrawableResource("drawable:ic_favorite_empty", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_favorite_empty.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(435043716)
internal val Res.drawable.ic_grid: DrawableResource by lazy {
  DrawableResource("drawable:ic_grid", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_grid.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(1439356743)
internal val Res.drawable.ic_itinerary: DrawableResource by lazy {
  DrawableResource("drawable:ic_itinerary", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_itinerary.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(874783544)
internal val Res.drawable.ic_itinerary_end: DrawableResource by lazy {
  DrawableResource("drawable:ic_itinerary_end", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_itinerary_end.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(385446680)
internal val Res.drawable.ic_itinerary_start: DrawableResource by lazy {
  DrawableResource("drawable:ic_itinerary_start", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_itinerary_start.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(-251740150)
internal val Res.drawable.ic_left: DrawableResource by lazy {
  DrawableResource("drawable:ic_left", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_left.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(795965089)
internal val Res.drawable.ic_list: DrawableResource by lazy {
  DrawableResource("drawable:ic_list", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_list.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(1022624680)
internal val Res.drawable.ic_live: DrawableResource by lazy {
  DrawableResource("drawable:ic_live", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_live.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(854942643)
internal val Res.drawable.ic_loading: DrawableResource by lazy {
  DrawableResource("drawable:ic_loading", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_loading.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(-1655956260)
internal val Res.drawable.ic_location: DrawableResource by lazy {
  DrawableResource("drawable:ic_location", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_location.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(1490697069)
internal val Res.drawable.ic_map_search: DrawableResource by lazy {
  DrawableResource("drawable:ic_map_search", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_map_search.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(81962330)
internal val Res.drawable.ic_moved_location: DrawableResource by lazy {
  DrawableResource("drawable:ic_moved_location", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_moved_location.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(1891928737)
internal val Res.drawable.ic_night: DrawableResource by lazy {
  DrawableResource("drawable:ic_night", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_night.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(936981292)
internal val Res.drawable.ic_open: DrawableResource by lazy {
  DrawableResource("drawable:ic_open", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_open.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(-177775477)
internal val Res.drawable.ic_recorder: DrawableResource by lazy {
  DrawableResource("drawable:ic_recorder", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_recorder.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(194553159)
internal val Res.drawable.ic_right: DrawableResource by lazy {
  DrawableResource("drawable:ic_right", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_right.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(904336994)
internal val Res.drawable.ic_school: DrawableResource by lazy {
  DrawableResource("drawable:ic_school", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_school.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(2002571646)
internal val Res.drawable.ic_stop: DrawableResource by lazy {
  DrawableResource("drawable:ic_stop", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_stop.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(1047830738)
internal val Res.drawable.ic_sun: DrawableResource by lazy {
  DrawableResource("drawable:ic_sun", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_sun.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(1516917019)
internal val Res.drawable.ic_ticket: DrawableResource by lazy {
  DrawableResource("drawable:ic_ticket", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_ticket.xml", -1, -1),
  ))
}

@delegate:ResourceContentHash(473632212)
internal val Res.drawable.ic_time_off: DrawableResource by lazy {
  DrawableResource("drawable:ic_time_off", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_time_off.xml", -1, -1),
  ))
}

/**
 * Final declaration. Like every entry, its initializer reads only MD and literals, so the order in
 * which these lazies are first touched does not matter.
 */
@delegate:ResourceContentHash(-1451739937)
internal val Res.drawable.ic_work: DrawableResource by lazy {
  DrawableResource("drawable:ic_work", setOf(
    ResourceItem(setOf(), "${MD}drawable/ic_work.xml", -1, -1),
  ))
}

/**
 * Fills the caller's map with all 35 drawables, keyed by bare name without the "drawable:" prefix
 * used in each resource id. Reading each property forces its lazy initializer, so after this call
 * every DrawableResource in the file exists. put replaces any value already stored under the same
 * key, so earlier entries with these names are overwritten, and later puts with these keys replace
 * these in turn. The map is changed in place and nothing is returned.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys follow the same alphabetical order as the property declarations. A new icon needs both a
  // property above and a matching put here, or name-based lookup through this map will not find
  // it.
  map.put("ic_airplanemode", Res.drawable.ic_airplanemode)
  map.put("ic_all", Res.drawable.ic_all)
  map.put("ic_back", Res.drawable.ic_back)
  map.put("ic_bike", Res.drawable.ic_bike)
  map.put("ic_bus", Res.drawable.ic_bus)
  map.put("ic_buy_coffee", Res.drawable.ic_buy_coffee)
  map.put("ic_city", Res.drawable.ic_city)
  map.put("ic_clock", Res.drawable.ic_clock)
  map.put("ic_cottage", Res.drawable.ic_cottage)
  map.put("ic_directions", Res.drawable.ic_directions)
  map.put("ic_download", Res.drawable.ic_download)
  map.put("ic_empty_list", Res.drawable.ic_empty_list)
  map.put("ic_favorite", Res.drawable.ic_favorite)
  map.put("ic_favorite_empty", Res.drawable.ic_favorite_empty)
  map.put("ic_grid", Res.drawable.ic_grid)
  map.put("ic_itinerary", Res.drawable.ic_itinerary)
  map.put("ic_itinerary_end", Res.drawable.ic_itinerary_end)
  map.put("ic_itinerary_start", Res.drawable.ic_itinerary_start)
  map.put("ic_left", Res.drawable.ic_left)
  map.put("ic_list", Res.drawable.ic_list)
  map.put("ic_live", Res.drawable.ic_live)
  map.put("ic_loading", Res.drawable.ic_loading)
  map.put("ic_location", Res.drawable.ic_location)
  map.put("ic_map_search", Res.drawable.ic_map_search)
  map.put("ic_moved_location", Res.drawable.ic_moved_location)
  map.put("ic_night", Res.drawable.ic_night)
  map.put("ic_open", Res.drawable.ic_open)
  map.put("ic_recorder", Res.drawable.ic_recorder)
  map.put("ic_right", Res.drawable.ic_right)
  map.put("ic_school", Res.drawable.ic_school)
  map.put("ic_stop", Res.drawable.ic_stop)
  map.put("ic_sun", Res.drawable.ic_sun)
  map.put("ic_ticket", Res.drawable.ic_ticket)
  map.put("ic_time_off", Res.drawable.ic_time_off)
  // Last of the 35 puts. The key must equal the property name, so that looking up "ic_work" in the
  // map returns the same instance as Res.drawable.ic_work.
  map.put("ic_work", Res.drawable.ic_work)
}
