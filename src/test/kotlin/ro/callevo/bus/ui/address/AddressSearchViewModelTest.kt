/*
 * Drives the address search view model through typing, picking an address, a restart in a fresh
 * JVM, and deletion, all under one 60-second timeout.
 */
package ro.callevo.bus.ui.address

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.context.startKoin
import ro.callevo.bus.TestEnvironment
import ro.callevo.bus.data.datastore.RecentAddressRepository
import ro.callevo.bus.data.repository.GeocodingResult
import ro.callevo.bus.di.appModule
import unnamed.platformConfiguration
import unnamed.platformModule
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class AddressSearchViewModelTest {
    private val koin = TestEnvironment.koin

    @Test
    fun typedAddressesAreSuggestedAndPickedOnesKeptAcrossARestartUntilDeleted() = runBlocking<Unit> {
        val viewModel = koin.get<AddressSearchViewModel>()
        withTimeout(60_000) {
            // The query collector starts just after the view model; a user types once the screen is up.
            var suggestions: List<GeocodingResult>? = null
            // Re-sending the query every two seconds covers an update made before the collector
            // was listening.
            while (suggestions == null) {
                viewModel.updateQuery("garii")
                suggestions = withTimeoutOrNull(2_000) { viewModel.suggestions.first { it.isNotEmpty() } }
            }
            val found = suggestions.single()
            assertEquals("Bulevardul Garii 3, Valea Noua", found.label)
            // A two-letter query must clear the suggestions.
            viewModel.updateQuery("ga")
            viewModel.suggestions.first { it.isEmpty() }

            // The test waits until the picked address heads the recent list before starting the
            // fresh JVM, so the write has already happened.
            viewModel.rememberRecentAddress(found)
            viewModel.recentAddresses.first { it.firstOrNull() == found }
            val output = TestEnvironment.runInFreshJvm("ro.callevo.bus.ui.address.AddressSearchViewModelTestKt")
            // The fresh JVM prints the latest recent address's label, or "null" when there is
            // none.
            assertTrue("recent=${found.label}" in output.lines(), output)

            // Deleting the address is checked through the flow, and it also undoes the pick for
            // the rest of the test run.
            viewModel.deleteRecentAddress(found)
            viewModel.recentAddresses.first { found !in it }
        }
    }
}

/** The restarted app (run by [AddressSearchViewModelTest] in a fresh JVM): prints the latest recent address. */
fun main() = runBlocking {
    // Koin starts here without the local server, because this process only reads stored
    // preferences.
    val koin = startKoin {
        platformConfiguration()
        modules(appModule, platformModule)
    }.koin
    println("recent=" + koin.get<RecentAddressRepository>().getRecentAddresses().first().firstOrNull()?.label)
}
