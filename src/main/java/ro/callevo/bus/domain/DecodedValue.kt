/*
 * Pairs a decoded integer with the index where reading continues; visible only here.
 */
package ro.callevo.bus.domain

private data class DecodedValue(val value: Int, val nextIndex: Int)
