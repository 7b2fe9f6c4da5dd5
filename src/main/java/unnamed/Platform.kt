package unnamed

/**
 * Exposes only a read-only name; implementers decide how it is produced.
 */
interface Platform {
    val name: String
}
