package ro.callevo.bus.data

import ro.callevo.bus.domain.Route

class RouteComparator : Comparator<Route> {
    override fun compare(a: Route, b: Route): Int {
        // Leading zeros and spaces are dropped so "07" and "7" sort as the same number.
        val aName = a.routeShortName.trimStart('0', ' ')
        val bName = b.routeShortName.trimStart('0', ' ')

        // Numeric prefixes compare by value, so "9" sorts before "10"; equal prefixes fall back to
        // text, so "24" precedes "24B". A name left empty (only zeros or spaces) has no prefix.
        if (aName.firstOrNull()?.isDigit() == true && bName.firstOrNull()?.isDigit() == true) {
            val comparison = compareRight(aName, bName)
            if (comparison != 0) return comparison
        }

        return aName.compareTo(bName)
    }

    private fun compareRight(a: String, b: String): Int {
        // A digit run too long for an Int counts as 0.
        val aNum = a.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
        val bNum = b.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
        return aNum.compareTo(bNum)
    }
}
