package unnamed

/**
 * Fixed values here: ads off, every sponsor field null, directions on, buy-me-a-coffee off.
 */
object RemoteConfig {

    // Feature Flags
    val isAdEnabled: Boolean get() = false

    val sponsorText: String? get() = null

    val sponsorLink: String? get() = null

    val sponsorImage: String? get() = null

    fun isDirectionsFeatureEnabled(): Boolean = true

    fun isBuyMeACoffeeEnabled(): Boolean = false
}
