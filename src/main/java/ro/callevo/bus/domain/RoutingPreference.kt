/*
 * Two routing options, one named for speed and one for fewest transfers.
 */
package ro.callevo.bus.domain

enum class RoutingPreference {
    Fastest,
    FewestTransfers,
}
