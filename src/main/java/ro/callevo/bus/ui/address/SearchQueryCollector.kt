/*
 * Runs a repository search for each query and emits the results as view-model suggestions, raising
 * the searching flag while it works.
 */
package ro.callevo.bus.ui.address

internal class SearchQueryCollector(
    private val viewModel: AddressSearchViewModel
) {
    suspend operator fun invoke(query: String) {
        // Queries shorter than three characters clear the suggestions without searching
        if (query.length < 3) { 
            viewModel._isSearching.emit(false)
            viewModel._suggestions.emit(emptyList())
            return
        }
        viewModel._isSearching.emit(true)
        try {
            viewModel._suggestions.emit(viewModel.geocodingRepository.search(query))
        } finally {
            viewModel._isSearching.emit(false)
        }
    }
}
