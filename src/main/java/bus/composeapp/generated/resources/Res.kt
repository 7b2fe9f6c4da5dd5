/*
 * Puts one module folder in front of each resource path, then either reads the file's bytes in a
 * suspend call or returns its URI through the Compose resource functions.
 */
package bus.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
internal object Res {
  private const val MODULE = "composeResources/bus.composeapp.generated.resources"

  /**
   * The path is joined after a slash, so "x.png" becomes MODULE + "/x.png".
   */
  suspend fun readBytes(path: String): ByteArray = readResourceBytes("$MODULE/$path")

  fun getUri(path: String): String = getResourceUri("$MODULE/$path")

  object drawable
  object string
  object array
  object plurals
  object font
}
