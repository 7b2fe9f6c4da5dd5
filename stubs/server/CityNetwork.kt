/*
 * Stand-in for the transit operator's data (part of the local replacement server, see CityServer.kt):
 * the made-up city network of city.json and what follows from it and the clock — directions, stop
 * offsets, departures per day type, vehicle positions, next passes, one-ride journeys, walking paths.
 */
package server

import kotlinx.serialization.Serializable
import java.time.DayOfWeek
import java.time.LocalDate
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

@Serializable
class CityData(
    val city: String,
    val serviceStart: String,
    val stops: List<StopData>,
    val routes: List<RouteData>,
    val addresses: List<AddressData>,
)

@Serializable
class StopData(val id: Int, val code: String, val name: String, val desc: String? = null, val lat: Double, val lon: Double)

/**
 * [stops] is the way (direction 0) order, the round way runs it backwards. [departures] maps a day
 * type (lv, s, d) to the departure specs of each direction: "HH:MM" or "HH:MM-HH:MM/every minutes"
 * (an end before the start runs past midnight). Every [bikeEvery]-th departure of a day has a bike rack.
 */
@Serializable
class RouteData(
    val id: Int,
    val short: String,
    val long: String,
    val type: Int,
    val color: String? = null,
    val speedKmh: Double,
    val bikeEvery: Int = 0,
    val wheelchair: Boolean = false,
    val stops: List<Int>,
    val departures: Map<String, List<List<String>>> = emptyMap(),
)

@Serializable
class AddressData(val name: String, val lat: Double, val lon: Double)

const val DAY_SECONDS = 86_400

/** Walking pace, 5 km/h. */
const val WALK_METERS_PER_SECOND = 5000.0 / 3600.0

fun dayType(date: LocalDate): String = when (date.dayOfWeek) {
    DayOfWeek.SUNDAY -> "d"
    DayOfWeek.SATURDAY -> "s"
    else -> "lv"
}

fun haversineMeters(aLat: Double, aLon: Double, bLat: Double, bLon: Double): Double {
    fun rad(d: Double) = Math.toRadians(d)
    val h = sin(rad(bLat - aLat) / 2).pow(2) + sin(rad(bLon - aLon) / 2).pow(2) * cos(rad(aLat)) * cos(rad(bLat))
    return 2 * 6_371_000.0 * asin(sqrt(h.coerceIn(0.0, 1.0)))
}

/** A walk along the street grid: first north/south to the target's latitude, then east/west. */
fun walkPath(aLat: Double, aLon: Double, bLat: Double, bLon: Double): List<Pair<Double, Double>> =
    listOf(aLat to aLon, bLat to aLon, bLat to bLon).distinct()

fun pathMeters(path: List<Pair<Double, Double>>): Double =
    path.zipWithNext().sumOf { (a, b) -> haversineMeters(a.first, a.second, b.first, b.second) }

fun walkMeters(aLat: Double, aLon: Double, bLat: Double, bLon: Double): Double =
    pathMeters(walkPath(aLat, aLon, bLat, bLon))

fun walkSeconds(meters: Double): Int = (meters / WALK_METERS_PER_SECOND).roundToInt()

/** "HH:mm" of seconds since a midnight (hours past a day wrap). */
fun clock(seconds: Int): String = "%02d:%02d".format(Math.floorMod(seconds, DAY_SECONDS) / 3600, seconds % 3600 / 60)

/** "HH:MM:SS" as GTFS writes stop times, hours past 24 kept. */
fun gtfsClock(seconds: Int): String = "%02d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)

class Departure(val minute: Int, val index: Int, val bike: Boolean)

/** A vehicle run of [direction] reaching one of its stops [waitSeconds] after a given time. */
class Pass(val direction: Direction, val departure: Departure, val waitSeconds: Int)

class Direction(val route: RouteData, val id: Int, val stops: List<StopData>) {
    val tripId = "${route.id}_$id"
    val shapeId = "shape_${route.id}_$id"
    val headsign: String get() = stops.last().name
    val vehicleType = when (route.type) {
        0 -> "tram"
        11 -> "trolleybus"
        else -> "bus"
    }

    /** Metres from the first stop along the line through the stops. */
    val meters: List<Double> = stops.indices.map { k -> pathMeters(stops.take(k + 1).map { it.lat to it.lon }) }

    /** Seconds from the departure to each stop, in whole minutes as a timetable prints them. */
    val offsets: List<Int> = meters.map { (it / (route.speedKmh / 3.6) / 60).roundToInt() * 60 }

    fun departures(day: String): List<Departure> =
        route.departures[day]?.getOrNull(id).orEmpty()
            .flatMap(::expandDepartureSpec)
            .map { Math.floorMod(it, 1440) }
            .distinct()
            .sorted()
            .mapIndexed { i, minute -> Departure(minute, i, route.bikeEvery > 0 && i % route.bikeEvery == 0) }

    fun vehicleId(departure: Departure) = route.id * 1000 + id * 500 + departure.index

    /** Runs of [day] reaching stop [k] within [horizonSeconds] after [fromSecond] (seconds since midnight), soonest first. */
    fun passes(day: String, k: Int, fromSecond: Int, horizonSeconds: Int): List<Pass> =
        departures(day)
            .map { Pass(this, it, Math.floorMod(it.minute * 60 + offsets[k] - fromSecond, DAY_SECONDS)) }
            .filter { it.waitSeconds <= horizonSeconds }
            .sortedBy { it.waitSeconds }

    /** Where a run is [elapsed] seconds after leaving its first stop, moving evenly between stops. */
    fun positionAt(elapsed: Int): Pair<Double, Double> {
        val k = offsets.indexOfLast { it <= elapsed }.coerceIn(0, stops.lastIndex)
        if (k == stops.lastIndex) return stops[k].lat to stops[k].lon
        val span = offsets[k + 1] - offsets[k]
        val f = if (span <= 0) 1.0 else (elapsed - offsets[k]).toDouble() / span
        val a = stops[k]
        val b = stops[k + 1]
        return (a.lat + (b.lat - a.lat) * f) to (a.lon + (b.lon - a.lon) * f)
    }
}

private val SPEC = Regex("""(\d{1,2}):(\d{2})(?:-(\d{1,2}):(\d{2})/(\d+))?""")

/** Minutes since midnight of one departure spec; a range ending before its start runs past midnight. */
fun expandDepartureSpec(spec: String): List<Int> {
    val m = SPEC.matchEntire(spec.trim()) ?: error("bad departure spec '$spec'")
    val (h1, m1, h2, m2, every) = m.destructured
    val start = h1.toInt() * 60 + m1.toInt()
    if (h2.isEmpty()) return listOf(start)
    var end = h2.toInt() * 60 + m2.toInt()
    if (end < start) end += 1440
    return (start..end step every.toInt()).toList()
}

class Vehicle(val direction: Direction, val departure: Departure, val lat: Double, val lon: Double)

/** Getting on [board] and off at [alight] (stop indices of the pass's direction); times in seconds since today's midnight. */
class Journey(val pass: Pass, val board: Int, val alight: Int, val walkToMeters: Double, val walkFromMeters: Double, val boardSecond: Int) {
    val direction get() = pass.direction
    val alightSecond get() = boardSecond + direction.offsets[alight] - direction.offsets[board]
    val arrivalSecond get() = alightSecond + walkSeconds(walkFromMeters)
}

class CityNetwork(val data: CityData) {
    val stopsById = data.stops.associateBy { it.id }
    val directions: List<Direction> = data.routes.flatMap { route ->
        val way = route.stops.map { stopsById.getValue(it) }
        listOf(Direction(route, 0, way), Direction(route, 1, way.reversed()))
    }

    fun directionsOf(route: RouteData) = directions.filter { it.route === route }

    /** The runs under way at [second] since midnight of a [day]-type day. */
    fun vehicles(day: String, second: Int): List<Vehicle> = directions.flatMap { d ->
        d.departures(day).mapNotNull { dep ->
            val elapsed = Math.floorMod(second - dep.minute * 60, DAY_SECONDS)
            if (elapsed >= d.offsets.last()) return@mapNotNull null
            val (lat, lon) = d.positionAt(elapsed)
            Vehicle(d, dep, lat, lon)
        }
    }

    /**
     * One-ride journeys from a point to a point: walk at most [maxWalkMeters] to a stop, take the
     * first run within [horizonSeconds] of the route in the direction that reaches a stop near the
     * target later on, walk on. The best journey per route, soonest arrival first.
     */
    fun plan(
        fromLat: Double, fromLon: Double, toLat: Double, toLon: Double,
        day: String, nowSecond: Int, maxWalkMeters: Double = 1200.0, horizonSeconds: Int = 2 * 3600,
    ): List<Journey> = directions.flatMap { d ->
        val walkTo = d.stops.map { walkMeters(fromLat, fromLon, it.lat, it.lon) }
        val walkFrom = d.stops.map { walkMeters(it.lat, it.lon, toLat, toLon) }
        d.stops.indices.filter { walkTo[it] <= maxWalkMeters }.flatMap { i ->
            val atStop = nowSecond + walkSeconds(walkTo[i])
            val pass = d.passes(day, i, atStop, horizonSeconds).firstOrNull() ?: return@flatMap emptyList()
            (i + 1..d.stops.lastIndex).filter { walkFrom[it] <= maxWalkMeters }.map { j ->
                Journey(pass, i, j, walkTo[i], walkFrom[j], atStop + pass.waitSeconds)
            }
        }
    }
        .groupBy { it.direction.route.id }
        .map { (_, journeys) -> journeys.minWith(compareBy<Journey> { it.arrivalSecond }.thenBy { it.walkToMeters + it.walkFromMeters }) }
        .sortedBy { it.arrivalSecond }
        .take(3)

    fun nearestAddress(lat: Double, lon: Double): AddressData? =
        data.addresses.minByOrNull { haversineMeters(lat, lon, it.lat, it.lon) }
}

/** Google polyline text of [points] at precision 5. */
fun encodePolyline(points: List<Pair<Double, Double>>): String {
    val out = StringBuilder()
    fun put(delta: Int) {
        var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
        while (v >= 0x20) {
            out.append(((0x20 or (v and 0x1f)) + 63).toChar())
            v = v ushr 5
        }
        out.append((v + 63).toChar())
    }
    var lastLat = 0
    var lastLon = 0
    for ((lat, lon) in points) {
        val iLat = Math.round(lat * 1e5).toInt()
        val iLon = Math.round(lon * 1e5).toInt()
        put(iLat - lastLat)
        put(iLon - lastLon)
        lastLat = iLat
        lastLon = iLon
    }
    return out.toString()
}
