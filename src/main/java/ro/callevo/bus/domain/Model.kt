package ro.callevo.bus.domain

/**
 * A route is urban unless its short name contains "A1" or starts with "TE" or "M".
 */
fun Route.isUrban(): Boolean {
    val short = routeShortName
    // Matching is case-sensitive and "A1" may appear anywhere in the short name.
    return !short.contains("A1") && !short.startsWith("TE") && !short.startsWith("M")
}

/** Tickets can be bought only for urban routes whose short name has no "N". */
val Route.supportTicketPurchase: Boolean
    get() = isUrban() && !routeShortName.contains("N")
