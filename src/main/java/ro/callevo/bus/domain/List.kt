/*
 * Removes and returns the last element only while more than one remains, otherwise returns null.
 */
package ro.callevo.bus.domain

fun <T> MutableList<T>.removeSafeLastOrNull(): T? {
    return this
        .takeIf { size > 1 }
        ?.removeLastOrNull()
}
