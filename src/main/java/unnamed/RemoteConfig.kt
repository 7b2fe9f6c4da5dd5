package unnamed

/**
 * Fixed values here: ads off, every sponsor field null.
 */
actual object RemoteConfig {

    // Feature Flags
    actual val isAdEnabled: Boolean get() = false

    actual val sponsorText: String? get() = null

    actual val sponsorLink: String? get() = null

    actual val sponsorImage: String? get() = null
}
