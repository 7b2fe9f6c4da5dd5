/*
 * Res is the entry point for reaching bundled resources. readBytes and getUri both prefix the
 * caller's path with one fixed composeResources folder, so paths must be relative to that folder.
 * The nested objects are empty namespaces, one per resource kind.
 */
package bus.shared.generated.resources

import androidx.compose.runtime.internal.StabilityInferred
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
@StabilityInferred(parameters = 1)
public object Res {
  /**
   * Suspends while reading; for example, "drawable/a.png" resolves to
   * composeResources/bus.shared.generated.resources/drawable/a.png.
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/bus.shared.generated.resources/$path")

  public fun getUri(path: String): String =
      getResourceUri("composeResources/bus.shared.generated.resources/$path")

  @StabilityInferred(parameters = 1)
  public object drawable

  @StabilityInferred(parameters = 1)
  public object string

  @StabilityInferred(parameters = 1)
  public object array

  @StabilityInferred(parameters = 1)
  public object plurals

  @StabilityInferred(parameters = 1)
  public object font}
