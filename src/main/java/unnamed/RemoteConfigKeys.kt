/*
 * Remote config key names for the ad banner flag and the three sponsor fields.
 */
@file:JvmName("RemoteConfigKt")

package unnamed

internal const val KEY_AD_BANNER_ENABLED = "bus_cluj_ads_banner_enabled"
const val KEY_SPONSOR_TEXT = "bus_cluj_sponsor_text"
const val KEY_SPONSOR_LINK = "bus_cluj_sponsor_link"
const val KEY_SPONSOR_IMAGE = "bus_cluj_sponsor_image"
