@file:OptIn(InternalResourceApi::class)

package bus.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * All strings live in this one file. Each accessor names the byte range (offset, size) of its own
 * line there, a record `string|<key>|<Base64 of the UTF-8 text>` that the resources library reads
 * and decodes; changing a text moves the offsets of every later line. `%1$s` marks an argument.
 */
private const val CVR: String =
    "composeResources/bus.composeapp.generated.resources/values/strings.commonMain.cvr"

// Bus
internal val Res.string.app_name: StringResource by lazy {
  StringResource("string:app_name", "app_name", setOf(ResourceItem(setOf(), CVR, 0, 20)))
}

// Back
internal val Res.string.back: StringResource by lazy {
  StringResource("string:back", "back", setOf(ResourceItem(setOf(), CVR, 21, 20)))
}

// Bike
internal val Res.string.bike: StringResource by lazy {
  StringResource("string:bike", "bike", setOf(ResourceItem(setOf(), CVR, 42, 20)))
}

// Search
internal val Res.string.hint_search: StringResource by lazy {
  StringResource("string:hint_search", "hint_search", setOf(ResourceItem(setOf(), CVR, 63, 27)))
}

// Map
internal val Res.string.map: StringResource by lazy {
  StringResource("string:map", "map", setOf(ResourceItem(setOf(), CVR, 91, 15)))
}

// No data
internal val Res.string.noData: StringResource by lazy {
  StringResource("string:noData", "noData", setOf(ResourceItem(setOf(), CVR, 107, 26)))
}

// Quit
internal val Res.string.quit: StringResource by lazy {
  StringResource("string:quit", "quit", setOf(ResourceItem(setOf(), CVR, 134, 20)))
}

// Try again
internal val Res.string.tryAgain: StringResource by lazy {
  StringResource("string:tryAgain", "tryAgain", setOf(ResourceItem(setOf(), CVR, 155, 28)))
}

@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  map.put("app_name", Res.string.app_name)
  map.put("back", Res.string.back)
  map.put("bike", Res.string.bike)
  map.put("hint_search", Res.string.hint_search)
  map.put("map", Res.string.map)
  map.put("noData", Res.string.noData)
  map.put("quit", Res.string.quit)
  map.put("tryAgain", Res.string.tryAgain)
}
