/*
 * Exposes one lookup table per resource kind on Res, each mapping a bare resource name to its
 * resource object. Each table is a LinkedHashMap built once on first access, so it iterates in the
 * order its entries were added.
 */
@file:OptIn(InternalResourceApi::class)

package bus.composeapp.generated.resources

import java.util.LinkedHashMap

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Filled from the drawable collector, whose keys look like "ic_back" rather than
 * "drawable:ic_back".
 */
internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    val map = LinkedHashMap<String, DrawableResource>()
    _collectCommonMainDrawable0Resources(map)
    map
}

/**
 * Passes the fresh map to _collectCommonMainString0Resources and returns whatever it holds after
 * that call.
 */
internal val Res.allStringResources: Map<String, StringResource> by lazy {
    val map = LinkedHashMap<String, StringResource>()
    _collectCommonMainString0Resources(map)
    map
}

/**
 * No collector adds anything here, so this map and the two below stay empty and every lookup
 * returns null.
 */
internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    val map = LinkedHashMap<String, StringArrayResource>()
    map
}

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    val map = LinkedHashMap<String, PluralStringResource>()
    map
}

internal val Res.allFontResources: Map<String, FontResource> by lazy {
    val map = LinkedHashMap<String, FontResource>()
    map
}
