/*
 * Merges three filter flags into one triple flow ordered receiver, metro, night. Downstream these
 * are read as school, metropolitan, night.
 */
package ro.callevo.bus.ui.direction

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

private fun MutableStateFlow<Boolean>.toFilterTriple(
    night: MutableStateFlow<Boolean>,
    metro: MutableStateFlow<Boolean>
) = combine(this, metro, night, ::Triple)
