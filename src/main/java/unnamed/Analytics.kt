/*
 * Takes sponsor click details and discards them, since logSponsorClick's body is empty.
 */
package unnamed

object Analytics {
    fun logSponsorClick(
        text: String,
        url: String,
        imageUrl: String
    ) {
    }
}
