/*
 * Event and parameter keys for sponsor clicks, exposed on the JVM as AnalyticsKt.
 */
@file:JvmName("AnalyticsKt")

package unnamed

const val KEY_EVENT_SPONSOR_CLICK = "sponsor_click"

const val KEY_EVENT_SPONSOR_PARAM_TEXT = "text"

const val KEY_EVENT_SPONSOR_PARAM_LINK = "link"

const val KEY_EVENT_SPONSOR_PARAM_IMAGE = "image"
