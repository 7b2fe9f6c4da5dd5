/*
 * Pushes each received recent-address list into the view model's recent-addresses flow; invoke
 * suspends until emit returns.
 */
package ro.callevo.bus.ui.address

import ro.callevo.bus.data.repository.GeocodingResult

internal class RecentAddressesCollector(
    private val viewModel: AddressSearchViewModel
) {
    suspend operator fun invoke(recentAddresses: List<GeocodingResult>) {
        viewModel._recentAddresses.emit(recentAddresses)
    }
}
