/*
 * Decodes an encoded polyline into points, adding each decoded pair of signed deltas to a running
 * latitude and longitude.
 */
package ro.callevo.bus.domain

/**
 * Decode an encoded Google-style polyline into coordinates.
 */
fun decodePolyline(encoded: String, precision: Int = 5): List<GeoPoint> {
    if (encoded.isEmpty()) return emptyList()
    // The divisor is ten to the power of precision, e.g. 100000 for precision 5.
    val factor = (1..precision).fold(1.0) { acc, _ -> acc * 10.0 }
    val out = ArrayList<GeoPoint>()
    var index = 0
    var lat = 0
    var lng = 0
    while (index < encoded.length) {
        fun decodeSigned(): Int {
            var result = 0
            var shift = 0
            var b: Int
            do {
                // Each character code minus 63 gives a chunk whose low five bits are data and
                // whose 0x20 bit means another chunk follows.
                b = encoded[index++].code - 63
                result = result or ((b and 0x1f) shl shift)
                shift += 5
            } while (b >= 0x20)
            // The low bit holds the sign: a result of 3 decodes to -2 and a result of 4 decodes to
            // 2.
            return if ((result and 1) != 0) (result shr 1).inv() else result shr 1
        }
        lat += decodeSigned()
        lng += decodeSigned()
        out.add(GeoPoint(lat / factor, lng / factor))
    }
    return out
}
