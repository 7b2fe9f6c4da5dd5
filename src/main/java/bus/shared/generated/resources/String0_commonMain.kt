/*
 * Declares one lazily built StringResource per key of the shared module's strings, plus a function
 * that registers all of them by key. Every accessor points into the same CVR file and passes an
 * empty qualifier set, so its single ResourceItem is the only variant. It also names the byte
 * offset and size of its record. Records follow one another with one separator byte, so in file
 * order each offset equals the previous offset plus its size plus one. The text is read from that
 * range only when a string is requested, not when the accessor is built.
 */
@file:OptIn(InternalResourceApi::class)

package bus.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * All strings live in this one file. Each accessor names the byte range (offset, size) of its own
 * line there, a record `string|<key>|<Base64 of the UTF-8 text>` that the resources library reads
 * and decodes; changing a text moves the offsets of every later line. `%1$s` marks an argument.
 */
private const val CVR: String =
    "composeResources/bus.shared.generated.resources/values/strings.commonMain.cvr"

// All
internal val Res.string.all: StringResource by lazy {
  // A record's size is 7 bytes for the prefix and bar, then the key, one more bar and the Base64
  // text: here 7 + 3 + 1 = 11, plus 4 Base64 characters for a three-byte text, gives 15.
  StringResource("string:all", "all", setOf(ResourceItem(setOf(), CVR, 0, 15)))
}

// Bus
internal val Res.string.app_name: StringResource by lazy {
  // Offset 16 is 0 + 15 + 1, the previous record plus its separator byte. The same key also exists
  // in the other package's file with its own CVR path, so the two accessors do not clash.
  StringResource("string:app_name", "app_name", setOf(ResourceItem(setOf(), CVR, 16, 20)))
}

// At stop
internal val Res.string.at_stop: StringResource by lazy {
  // Offset 37 = 16 + 20 + 1; size 27 = 15 bytes for the prefix and key plus 12 Base64 characters
  // for a seven-byte text.
  StringResource("string:at_stop", "at_stop", setOf(ResourceItem(setOf(), CVR, 37, 27)))
}

// Bike
internal val Res.string.bike: StringResource by lazy {
  StringResource("string:bike", "bike", setOf(ResourceItem(setOf(), CVR, 65, 20)))
}

// Choose on map
internal val Res.string.direction_choose_on_map: StringResource by lazy {
  StringResource("string:direction_choose_on_map", "direction_choose_on_map", setOf(ResourceItem(setOf(), CVR, 86, 51)))
}

// Departs at %1$s from %2$s
internal val Res.string.direction_departure_from: StringResource by lazy {
  // Takes two positional arguments, so callers must pass both values in order when formatting; the
  // placeholders live in the encoded text, not in this declaration.
  StringResource("string:direction_departure_from", "direction_departure_from", setOf(ResourceItem(setOf(), CVR, 138, 68)))
}

// Estimate
internal val Res.string.direction_estimate: StringResource by lazy {
  StringResource("string:direction_estimate", "direction_estimate", setOf(ResourceItem(setOf(), CVR, 207, 38)))
}

// From
internal val Res.string.direction_from: StringResource by lazy {
  StringResource("string:direction_from", "direction_from", setOf(ResourceItem(setOf(), CVR, 246, 30)))
}

// Live
internal val Res.string.direction_live: StringResource by lazy {
  StringResource("string:direction_live", "direction_live", setOf(ResourceItem(setOf(), CVR, 277, 30)))
}

// Map layers
internal val Res.string.direction_map_layers: StringResource by lazy {
  StringResource("string:direction_map_layers", "direction_map_layers", setOf(ResourceItem(setOf(), CVR, 308, 44)))
}

// My location
internal val Res.string.direction_my_location: StringResource by lazy {
  StringResource("string:direction_my_location", "direction_my_location", setOf(ResourceItem(setOf(), CVR, 353, 45)))
}

// No results
internal val Res.string.direction_no_results: StringResource by lazy {
  StringResource("string:direction_no_results", "direction_no_results", setOf(ResourceItem(setOf(), CVR, 399, 44)))
}

// Plan a journey to see directions here
internal val Res.string.direction_placeholder: StringResource by lazy {
  StringResource("string:direction_placeholder", "direction_placeholder", setOf(ResourceItem(setOf(), CVR, 444, 81)))
}

// Choose a start and a destination
internal val Res.string.direction_search_initial_state: StringResource by lazy {
  // At 82 bytes this is the largest record: 7 + 30 + 1 = 38 bytes of prefix and key leave 44
  // Base64 characters for the text.
  StringResource("string:direction_search_initial_state", "direction_search_initial_state", setOf(ResourceItem(setOf(), CVR, 526, 82)))
}

// To
internal val Res.string.direction_to: StringResource by lazy {
  StringResource("string:direction_to", "direction_to", setOf(ResourceItem(setOf(), CVR, 609, 24)))
}

// Walk %1$s min (%2$s m)
internal val Res.string.direction_walk_duration_distance: StringResource by lazy {
  // Also takes two arguments, and their order must match the slots: the minutes go into %1$s and
  // the metres into %2$s.
  StringResource("string:direction_walk_duration_distance", "direction_walk_duration_distance", setOf(ResourceItem(setOf(), CVR, 634, 72)))
}

// Where to?
internal val Res.string.direction_where_to: StringResource by lazy {
  StringResource("string:direction_where_to", "direction_where_to", setOf(ResourceItem(setOf(), CVR, 707, 38)))
}

// Your location
internal val Res.string.direction_your_location: StringResource by lazy {
  StringResource("string:direction_your_location", "direction_your_location", setOf(ResourceItem(setOf(), CVR, 746, 51)))
}

// Directions
internal val Res.string.directions: StringResource by lazy {
  StringResource("string:directions", "directions", setOf(ResourceItem(setOf(), CVR, 798, 34)))
}

// Something went wrong. Try again
internal val Res.string.errorNonRecoverable: StringResource by lazy {
  StringResource("string:errorNonRecoverable", "errorNonRecoverable", setOf(ResourceItem(setOf(), CVR, 833, 71)))
}

// Express
internal val Res.string.express: StringResource by lazy {
  StringResource("string:express", "express", setOf(ResourceItem(setOf(), CVR, 905, 27)))
}

// Favorite
internal val Res.string.favorite: StringResource by lazy {
  StringResource("string:favorite", "favorite", setOf(ResourceItem(setOf(), CVR, 933, 28)))
}

// Favorites
internal val Res.string.favorites: StringResource by lazy {
  StringResource("string:favorites", "favorites", setOf(ResourceItem(setOf(), CVR, 962, 29)))
}

// Search
internal val Res.string.hint_search: StringResource by lazy {
  StringResource("string:hint_search", "hint_search", setOf(ResourceItem(setOf(), CVR, 992, 27)))
}

// Itinerary
internal val Res.string.itinerary: StringResource by lazy {
  StringResource("string:itinerary", "itinerary", setOf(ResourceItem(setOf(), CVR, 1020, 29)))
}

// Map
internal val Res.string.map: StringResource by lazy {
  StringResource("string:map", "map", setOf(ResourceItem(setOf(), CVR, 1050, 15)))
}

// Metropolitan
internal val Res.string.metropolitan: StringResource by lazy {
  StringResource("string:metropolitan", "metropolitan", setOf(ResourceItem(setOf(), CVR, 1066, 36)))
}

// Night
internal val Res.string.night: StringResource by lazy {
  StringResource("string:night", "night", setOf(ResourceItem(setOf(), CVR, 1103, 21)))
}

// No favorites yet
internal val Res.string.noFavorite: StringResource by lazy {
  StringResource("string:noFavorite", "noFavorite", setOf(ResourceItem(setOf(), CVR, 1125, 42)))
}

// No service
internal val Res.string.noService: StringResource by lazy {
  StringResource("string:noService", "noService", setOf(ResourceItem(setOf(), CVR, 1168, 33)))
}

// Remove
internal val Res.string.remove: StringResource by lazy {
  StringResource("string:remove", "remove", setOf(ResourceItem(setOf(), CVR, 1202, 22)))
}

// Route %1$s
internal val Res.string.route: StringResource by lazy {
  // Like stop below, this string takes one argument, inserted at %1$s.
  StringResource("string:route", "route", setOf(ResourceItem(setOf(), CVR, 1225, 29)))
}

// School
internal val Res.string.school: StringResource by lazy {
  StringResource("string:school", "school", setOf(ResourceItem(setOf(), CVR, 1255, 22)))
}

// Select a route or a stop
internal val Res.string.select_route_or_stop: StringResource by lazy {
  StringResource("string:select_route_or_stop", "select_route_or_stop", setOf(ResourceItem(setOf(), CVR, 1278, 60)))
}

// Stop %1$s
internal val Res.string.stop: StringResource by lazy {
  StringResource("string:stop", "stop", setOf(ResourceItem(setOf(), CVR, 1339, 24)))
}

// Stops
internal val Res.string.stops: StringResource by lazy {
  StringResource("string:stops", "stops", setOf(ResourceItem(setOf(), CVR, 1364, 21)))
}

// Stops (return)
internal val Res.string.stops_round_way: StringResource by lazy {
  StringResource("string:stops_round_way", "stops_round_way", setOf(ResourceItem(setOf(), CVR, 1386, 43)))
}

// Stops (outward)
internal val Res.string.stops_way: StringResource by lazy {
  StringResource("string:stops_way", "stops_way", setOf(ResourceItem(setOf(), CVR, 1430, 37)))
}

// Terminal
internal val Res.string.terminal: StringResource by lazy {
  // stops_way gives 1430 + 37 + 1 = 1468 for this record. It ends at 1496, and the record at 1497
  // belongs to timetable_monday_friday, not to ticket, which is declared here.
  StringResource("string:terminal", "terminal", setOf(ResourceItem(setOf(), CVR, 1468, 28)))
}

// Ticket (its record stands last in the file)
internal val Res.string.ticket: StringResource by lazy {
  // 1740 = 1719 + 20 + 1, so this record follows view's. Declaration order and alphabetical order
  // need not match the order of records in the file, but each offset must.
  StringResource("string:ticket", "ticket", setOf(ResourceItem(setOf(), CVR, 1740, 22)))
}

// Monday - Friday
internal val Res.string.timetable_monday_friday: StringResource by lazy {
  StringResource("string:timetable_monday_friday", "timetable_monday_friday", setOf(ResourceItem(setOf(), CVR, 1497, 51)))
}

// Saturday
internal val Res.string.timetable_saturday: StringResource by lazy {
  StringResource("string:timetable_saturday", "timetable_saturday", setOf(ResourceItem(setOf(), CVR, 1549, 38)))
}

// Sunday
internal val Res.string.timetable_sunday: StringResource by lazy {
  StringResource("string:timetable_sunday", "timetable_sunday", setOf(ResourceItem(setOf(), CVR, 1588, 32)))
}

// Urban
internal val Res.string.urban: StringResource by lazy {
  StringResource("string:urban", "urban", setOf(ResourceItem(setOf(), CVR, 1621, 21)))
}

// https://example.org/buy-me-a-coffee
internal val Res.string.url_buy_me_a_coffee: StringResource by lazy {
  // After 27 bytes of prefix and a 19-character key, the remaining 75 - 27 = 48 bytes are Base64
  // text.
  StringResource("string:url_buy_me_a_coffee", "url_buy_me_a_coffee", setOf(ResourceItem(setOf(), CVR, 1643, 75)))
}

// View
internal val Res.string.view: StringResource by lazy {
  // 1719 = 1643 + 75 + 1, the last offset before ticket's record.
  StringResource("string:view", "view", setOf(ResourceItem(setOf(), CVR, 1719, 20)))
}

/**
 * Fills the given map with every accessor of this file under its key. Each key equals the second
 * argument of its StringResource, and a key put twice would keep only the later value.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each put reads a lazy property, so calling this function builds every StringResource here; the
  // file bytes are still read only when a string is used.
  map.put("all", Res.string.all)
  map.put("app_name", Res.string.app_name)
  map.put("at_stop", Res.string.at_stop)
  map.put("bike", Res.string.bike)
  map.put("direction_choose_on_map", Res.string.direction_choose_on_map)
  map.put("direction_departure_from", Res.string.direction_departure_from)
  map.put("direction_estimate", Res.string.direction_estimate)
  map.put("direction_from", Res.string.direction_from)
  map.put("direction_live", Res.string.direction_live)
  map.put("direction_map_layers", Res.string.direction_map_layers)
  map.put("direction_my_location", Res.string.direction_my_location)
  map.put("direction_no_results", Res.string.direction_no_results)
  map.put("direction_placeholder", Res.string.direction_placeholder)
  map.put("direction_search_initial_state", Res.string.direction_search_initial_state)
  map.put("direction_to", Res.string.direction_to)
  map.put("direction_walk_duration_distance", Res.string.direction_walk_duration_distance)
  map.put("direction_where_to", Res.string.direction_where_to)
  map.put("direction_your_location", Res.string.direction_your_location)
  map.put("directions", Res.string.directions)
  map.put("errorNonRecoverable", Res.string.errorNonRecoverable)
  map.put("express", Res.string.express)
  map.put("favorite", Res.string.favorite)
  map.put("favorites", Res.string.favorites)
  map.put("hint_search", Res.string.hint_search)
  map.put("itinerary", Res.string.itinerary)
  map.put("map", Res.string.map)
  map.put("metropolitan", Res.string.metropolitan)
  map.put("night", Res.string.night)
  map.put("noFavorite", Res.string.noFavorite)
  map.put("noService", Res.string.noService)
  map.put("remove", Res.string.remove)
  map.put("route", Res.string.route)
  map.put("school", Res.string.school)
  map.put("select_route_or_stop", Res.string.select_route_or_stop)
  map.put("stop", Res.string.stop)
  map.put("stops", Res.string.stops)
  map.put("stops_round_way", Res.string.stops_round_way)
  map.put("stops_way", Res.string.stops_way)
  map.put("terminal", Res.string.terminal)
  // ticket is put in its alphabetical place, even though its record lies at the end of the file,
  // because map order does not depend on file layout.
  map.put("ticket", Res.string.ticket)
  map.put("timetable_monday_friday", Res.string.timetable_monday_friday)
  map.put("timetable_saturday", Res.string.timetable_saturday)
  map.put("timetable_sunday", Res.string.timetable_sunday)
  map.put("urban", Res.string.urban)
  map.put("url_buy_me_a_coffee", Res.string.url_buy_me_a_coffee)
  // A key left out of this list would still be reachable through its accessor but not by name
  // through the map.
  map.put("view", Res.string.view)
}
