/*
 * Builds name-keyed maps of every resource kind the first time each is read and exposes them as
 * extension properties on Res. Each Lazy creates a fresh mutable map and, for drawables and
 * strings, passes it to a collector function that fills it in place before it becomes the cached
 * value. String arrays, plurals and fonts get no collector call, so their maps are always empty.
 * Kotlin's default lazy is synchronized, so concurrent first reads still build each map once.
 */
@file:OptIn(InternalResourceApi::class)

package bus.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

private val allDrawableResourcesLazy: Lazy<Map<String, DrawableResource>> = lazy {
        val map = mutableMapOf<String, DrawableResource>()
        // The collector receives the map and adds to it directly; the lambda then returns that
        // same instance.
        bus.shared.generated.resources._collectCommonMainDrawable0Resources(map)
        
        map
    }
/**
 * Callers get a read-only Map view of the one cached mutable map, so every read returns the same
 * object.
 */
public val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesLazy.value
private val allStringResourcesLazy: Lazy<Map<String, StringResource>> = lazy {
        val map = mutableMapOf<String, StringResource>()
        bus.shared.generated.resources._collectCommonMainString0Resources(map)
        
        map
    }
public val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesLazy.value
/**
 * No collector fills this map, so the property always yields an empty map.
 */
private val allStringArrayResourcesLazy: Lazy<Map<String, StringArrayResource>> = lazy {
    val map = mutableMapOf<String, StringArrayResource>()

    map
}
public val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesLazy.value
private val allPluralStringResourcesLazy: Lazy<Map<String, PluralStringResource>> = lazy {
    val map = mutableMapOf<String, PluralStringResource>()

    map
}
public val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesLazy.value
/**
 * Like string arrays and plurals, fonts are never collected, so lookups in this map always miss.
 */
private val allFontResourcesLazy: Lazy<Map<String, FontResource>> = lazy {
    val map = mutableMapOf<String, FontResource>()

    map
}
public val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesLazy.value
