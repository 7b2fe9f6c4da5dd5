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

// No data
internal val Res.string.noData: StringResource by lazy {
  StringResource("string:noData", "noData", setOf(ResourceItem(setOf(), CVR, 21, 26)))
}

// Quit
internal val Res.string.quit: StringResource by lazy {
  StringResource("string:quit", "quit", setOf(ResourceItem(setOf(), CVR, 48, 20)))
}

@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  map.put("app_name", Res.string.app_name)
  map.put("noData", Res.string.noData)
  map.put("quit", Res.string.quit)
}
