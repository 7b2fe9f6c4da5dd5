/*
 * Merges the receiver, which is read downstream as loading, into triples ordered loading, error,
 * calculated. This differs from the order in which the parameters are declared.
 */
package ro.callevo.bus.ui.direction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

private fun MutableStateFlow<Boolean>.toStatusTriple(
    calculated: MutableStateFlow<Boolean>,
    error: MutableStateFlow<Boolean>,
): Flow<Triple<Boolean, Boolean, Boolean>> = combine(this, error, calculated, ::Triple)
