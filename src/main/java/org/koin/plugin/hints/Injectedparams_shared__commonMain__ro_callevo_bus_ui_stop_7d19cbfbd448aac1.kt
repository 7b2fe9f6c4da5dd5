/*
 * Hidden no-op function whose name and stopId: String signature carry its only information.
 */
package org.koin.plugin.hints

import kotlin.DeprecationLevel

@Deprecated("Koin compiler plugin internal hint function", level = DeprecationLevel.HIDDEN)
fun injectedparams_ro_callevo_bus_ui_stop_StopViewModel(stopId: String) = Unit
