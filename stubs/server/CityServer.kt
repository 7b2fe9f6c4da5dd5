/*
 * Local replacement for the outside servers the app calls, which these machines cannot reach:
 * the CSV timetables host (/orare/csv/...), the mobile transit API (/v1/mobile/stations/next-on-routes,
 * /v1/mobile/routing), the GTFS-style lists (/v1/opendata/...), Nominatim (/search, /reverse),
 * OSRM foot routing (/route/v1/foot/...) and the map tile server (/{z}/{x}/{y}.png, plain tiles: no
 * map renderer). Every answer is computed from the made-up network in stubs/server/city.json, the
 * request and the clock.
 *
 * Start: mvn -q compile exec:exec -Dmain.class=server.CityServerKt   (args: [port=8088] [data file])
 * and run the app with BUS_SERVER_URL=http://localhost:8088.
 */
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.ceil
import kotlin.math.roundToInt

private class Reply(val status: Int, val contentType: String, val body: ByteArray)

private fun json(element: JsonElement, status: Int = 200) =
    Reply(status, "application/json; charset=utf-8", element.toString().toByteArray())

private fun text(body: String, status: Int, contentType: String = "text/plain; charset=utf-8") =
    Reply(status, contentType, body.toByteArray())

private val notFound get() = text("not found", 404)

/** [clock] is the server's "now" (tests pass a fixed one so arrivals and vehicles don't depend on the hour). */
class CityServer(private val network: CityNetwork, private val clock: Clock = Clock.systemDefaultZone()) {
    private val zone: ZoneId = clock.zone
    private val tiles = ConcurrentHashMap<Boolean, ByteArray>()

    private class Request(val segments: List<String>, val query: Map<String, String>, val now: LocalDateTime) {
        val day = dayType(now.toLocalDate())
        val second = now.toLocalTime().toSecondOfDay()
    }

    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.executor = Executors.newFixedThreadPool(8)
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
        return server
    }

    private fun serve(exchange: HttpExchange) = exchange.use {
        val uri = exchange.requestURI
        val reply = try {
            // Segments are split before decoding, so a path-encoded name may hold a '/'.
            val segments = uri.rawPath.split('/').filter { it.isNotEmpty() }.map(::decodePathSegment)
            val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
            }
            if (exchange.requestMethod != "GET") text("method not allowed", 405) else route(Request(segments, query, LocalDateTime.now(clock)))
        } catch (e: IllegalArgumentException) {
            text("bad request: ${e.message}", 400)
        } catch (e: Exception) {
            e.printStackTrace()
            text("error: ${e.message}", 500)
        }
        println("${exchange.requestMethod} $uri -> ${reply.status}")
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.write(reply.body)
    }

    private fun route(r: Request): Reply {
        val s = r.segments
        return when {
            s.size == 3 && s[0] == "v1" && s[1] == "opendata" -> openData(s[2], r)
            s.size == 7 && s[0] == "v1" && s[1] == "mobile" && s[2] == "stations" && s[3] == "next-on-routes" ->
                json(nextOnRoutes(s[4].toIntOrNull(), s[5].toDouble(), s[6].toDouble(), r))
            s.size == 9 && s[0] == "v1" && s[1] == "mobile" && s[2] == "routing" ->
                json(routing(s[3].toDouble(), s[4].toDouble(), s[5], s[6].toDouble(), s[7].toDouble(), s[8], r))
            s.size == 3 && s[0] == "orare" && s[1] == "csv" -> timetableCsv(s[2])
            s == listOf("search") -> json(search(r.query["q"].orEmpty(), r.query["limit"]?.toIntOrNull() ?: 10))
            s == listOf("reverse") -> reverse(r.query["lat"]?.toDouble(), r.query["lon"]?.toDouble())
            s.size == 4 && s[0] == "route" && s[1] == "v1" && s[2] == "foot" -> json(footRoute(s[3]))
            s.size == 3 && s[2].endsWith(".png") -> tile(s[0].toIntOrNull(), s[1].toIntOrNull(), s[2].removeSuffix(".png").toIntOrNull())
            else -> notFound
        }
    }

    // ---- GTFS-style lists

    private fun openData(name: String, r: Request): Reply = when (name) {
        "routes" -> json(JsonArray(network.data.routes.map {
            buildJsonObject {
                put("route_id", it.id)
                put("route_short_name", it.short)
                put("route_long_name", it.long)
                put("route_type", it.type)
                put("route_desc", it.color)
            }
        }))
        "stops" -> json(JsonArray(network.data.stops.map {
            buildJsonObject {
                put("stop_id", it.id)
                put("stop_name", it.name)
                put("stop_desc", it.desc)
                put("stop_lat", it.lat)
                put("stop_lon", it.lon)
                put("location_type", 0)
                put("stop_code", it.code)
            }
        }))
        "trips" -> json(JsonArray(network.directions.map {
            buildJsonObject {
                put("route_id", it.route.id)
                put("trip_id", it.tripId)
                put("trip_headsign", it.headsign)
                put("direction_id", it.id)
                put("block_id", it.route.id * 10 + it.id)
                put("shape_id", it.shapeId)
            }
        }))
        "shapes" -> json(JsonArray(network.directions.flatMap { d ->
            d.stops.mapIndexed { i, stop ->
                buildJsonObject {
                    put("shape_id", d.shapeId)
                    put("shape_pt_lat", stop.lat)
                    put("shape_pt_lon", stop.lon)
                    put("shape_pt_sequence", i)
                }
            }
        }))
        "stop_times" -> json(JsonArray(network.directions.flatMap { d ->
            // The trip's times are those of its first run on a working day (else its first run at all).
            val first = (d.departures("lv").firstOrNull() ?: listOf("s", "d").firstNotNullOfOrNull { d.departures(it).firstOrNull() })
                ?.minute ?: 0
            d.stops.mapIndexed { i, stop ->
                val time = gtfsClock(first * 60 + d.offsets[i])
                buildJsonObject {
                    put("trip_id", d.tripId)
                    put("arrival_time", time)
                    put("departure_time", time)
                    put("stop_id", stop.id)
                    put("stop_sequence", i + 1)
                    put("stop_headsign", d.headsign)
                    put("pickup_type", if (i == d.stops.lastIndex) 1 else 0)
                    put("drop_off_type", if (i == 0) 1 else 0)
                    put("shape_dist_traveled", (d.meters[i]).roundToInt().toDouble())
                    put("timepoint", 1)
                }
            }
        }))
        "vehicles" -> {
            val timestamp = clock.instant().truncatedTo(ChronoUnit.SECONDS).toString()
            json(JsonArray(network.vehicles(r.day, r.second).map { v ->
                buildJsonObject {
                    put("id", v.direction.vehicleId(v.departure))
                    put("route_id", v.direction.route.id)
                    put("trip_id", v.direction.tripId)
                    put("timestamp", timestamp)
                    put("latitude", "%.6f".format(java.util.Locale.ROOT, v.lat))
                    put("longitude", "%.6f".format(java.util.Locale.ROOT, v.lon))
                    put("speed", v.direction.route.speedKmh.roundToInt().toString())
                    put("bike_accessible", if (v.departure.bike) "BIKE_ACCESSIBLE" else "BIKE_INACCESSIBLE")
                    put("wheelchair_accessible", if (v.direction.route.wheelchair) "WHEELCHAIR_ACCESSIBLE" else "WHEELCHAIR_INACCESSIBLE")
                }
            }))
        }
        else -> notFound
    }

    // ---- CSV timetables: orar_{short}_{lv|s|d}.csv, first column from the way terminus, last from the round-way one

    private fun timetableCsv(file: String): Reply {
        val m = Regex("""orar_(.+)_(lv|s|d)\.csv""").matchEntire(file) ?: return notFound
        val (short, day) = m.destructured
        val route = network.data.routes.firstOrNull { it.short == short } ?: return notFound
        if (route.departures[day] == null) return notFound
        val (way, roundWay) = network.directionsOf(route)
        fun cell(d: Departure?) = d?.let { clock(it.minute * 60) + if (it.bike) "\uD83D\uDEB2" else "" }.orEmpty()
        val wayDepartures = way.departures(day)
        val roundDepartures = roundWay.departures(day)
        val csv = buildString {
            append("route_long_name,${route.long}\n")
            append("service_start,${network.data.serviceStart}\n")
            append("in_stop_name,\"${way.stops.first().name}\"\n")
            append("out_stop_name,\"${roundWay.stops.first().name}\"\n")
            for (i in 0 until maxOf(wayDepartures.size, roundDepartures.size)) {
                append("${cell(wayDepartures.getOrNull(i))},${cell(roundDepartures.getOrNull(i))}\n")
            }
        }
        return text(csv, 200, "text/csv; charset=utf-8")
    }

    // ---- live arrivals at a stop

    private fun nextOnRoutes(stopId: Int?, lat: Double, lon: Double, r: Request): JsonArray {
        val stop = network.stopsById[stopId] ?: return JsonArray(emptyList())
        val entries = network.directions.mapNotNull { d ->
            // A run only picks people up before its last stop.
            val k = d.stops.indexOf(stop).takeIf { it in 0 until d.stops.lastIndex } ?: return@mapNotNull null
            val passes = d.passes(r.day, k, r.second, 2 * 3600).take(2).ifEmpty { return@mapNotNull null }
            val next = passes.first()
            next.waitSeconds to buildJsonObject {
                put("vehicleNumber", d.vehicleId(next.departure).toString())
                put("routeId", d.route.id)
                put("vehicleType", d.vehicleType)
                put("destinationStation", d.headsign)
                put("arrivesIn", passes.joinToString(";") { (it.waitSeconds / 60).toString() })
                put("stationId", stop.id)
                put("distanceToWalk", walkMeters(lat, lon, stop.lat, stop.lon).roundToInt())
                put("scheduleHour", clock(r.second + next.waitSeconds))
                put("displayTerminusIcon", k == 0)
                put("accesibilityRamp", d.route.wheelchair)
                put("vehicleBikeRack", next.departure.bike)
            }
        }
        return JsonArray(entries.sortedBy { it.first }.map { it.second })
    }

    // ---- journey planning

    private fun routing(fromLat: Double, fromLon: Double, fromName: String, toLat: Double, toLon: Double, toName: String, r: Request): JsonObject {
        val midnight = r.now.toLocalDate().atStartOfDay(zone).toEpochSecond()
        val journeys = network.plan(fromLat, fromLon, toLat, toLon, r.day, r.second)
        return buildJsonObject {
            putJsonArray("results") {
                journeys.forEach { j -> add(journeyJson(j, fromLat, fromLon, fromName, toLat, toLon, toName, midnight)) }
            }
        }
    }

    private fun journeyJson(
        j: Journey, fromLat: Double, fromLon: Double, fromName: String,
        toLat: Double, toLon: Double, toName: String, midnight: Long,
    ): JsonObject {
        val d = j.direction
        val board = d.stops[j.board]
        val alight = d.stops[j.alight]
        val (way, roundWay) = network.directionsOf(d.route)
        fun coordinates(lat: Double, lon: Double) = buildJsonObject { put("latitude", lat); put("longitude", lon) }
        fun walk(from: String, fromLat: Double, fromLon: Double, to: String, toLat: Double, toLon: Double, meters: Double) = buildJsonObject {
            put("fromStation", from)
            put("toStation", to)
            put("vehicleStartType", "walking")
            put("subRouteTotalTime", ceil(walkSeconds(meters) / 60.0).toInt())
            put("fromStationCoordinates", coordinates(fromLat, fromLon))
            put("toStationCoordinates", coordinates(toLat, toLon))
        }
        fun mapStop(stop: StopData) = buildJsonObject {
            put("stationId", stop.id)
            put("stationName", stop.name)
            put("latitude", stop.lat)
            put("longitude", stop.lon)
            putJsonArray("latLng") { add(stop.lat); add(stop.lon) }
        }
        fun waypoints(dir: Direction) = JsonArray(dir.stops.mapIndexed { i, stop ->
            buildJsonObject { put("stationID", stop.id); put("index", i); put("lat", stop.lat); put("lng", stop.lon) }
        })
        fun line(dir: Direction) = JsonArray(dir.stops.map { buildJsonObject { put("lat", it.lat); put("lng", it.lon) } })

        val ride = buildJsonObject {
            put("fromStation", board.name)
            put("toStation", alight.name)
            put("vehicleStartType", d.vehicleType)
            put("vehicleStartNr", d.route.short)
            put("vehicleDestinationNr", d.route.short)
            put("subRouteTotalTime", (j.alightSecond - j.boardSecond) / 60)
            put("fromStationCoordinates", coordinates(board.lat, board.lon))
            put("toStationCoordinates", coordinates(alight.lat, alight.lon))
            put("startStationId", board.id)
            put("destinationStationId", alight.id)
            put("destinationRouteId", d.route.id)
            put("startScheduleHour", clock(j.boardSecond))
            put("vehicleStartArrivalTime", clock(j.boardSecond))
            put("destinationScheduleHour", clock(j.alightSecond))
            put("destinationVechicleArrivalTime", midnight + j.alightSecond)
            put("stops", JsonArray(d.stops.subList(j.board, j.alight + 1).map(::mapStop)))
            putJsonObject("map") {
                put("routeID", d.route.id)
                put("routeName", d.route.long)
                put("stops", JsonArray(way.stops.map(::mapStop)))
                put("routeWaypoints", waypoints(way))
                put("routeRoundWaypoints", waypoints(roundWay))
                put("routeWayCoordinates", line(way))
                put("routeRoundWayCoordinates", line(roundWay))
            }
        }
        return buildJsonObject {
            putJsonArray("routes") {
                add(buildJsonObject { put("routeId", d.route.id); put("routeShortName", d.route.short) })
            }
            putJsonObject("stepByStep") {
                putJsonArray("steps") {
                    // Walks shorter than 10 m (starting or ending at the stop itself) are left out.
                    if (j.walkToMeters >= 10) add(walk(fromName, fromLat, fromLon, board.name, board.lat, board.lon, j.walkToMeters))
                    add(ride)
                    if (j.walkFromMeters >= 10) add(walk(alight.name, alight.lat, alight.lon, toName, toLat, toLon, j.walkFromMeters))
                }
            }
        }
    }

    // ---- geocoding

    private fun displayName(a: AddressData) = "${a.name}, ${network.data.city}"

    /**
     * Unlike Nominatim, which geocodes and ranks its hits, this stub keeps, in file order, the
     * addresses whose "name, city" text contains every query word as a substring, and cuts the
     * list at limit. A blank query gives an empty array. Each hit has only lat and lon (as
     * strings) and display_name, without Nominatim's other fields such as place_id or boundingbox.
     */
    private fun search(q: String, limit: Int): JsonArray {
        val words = q.lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return JsonArray(emptyList())
        return JsonArray(network.data.addresses
            .filter { a -> displayName(a).lowercase().let { name -> words.all { it in name } } }
            .take(limit.coerceAtLeast(0))
            .map { a ->
                buildJsonObject {
                    put("lat", a.lat.toString())
                    put("lon", a.lon.toString())
                    put("display_name", displayName(a))
                }
            })
    }

    /**
     * Nominatim reverse looks up map data around the point. Here the answer is simply the nearest
     * listed address at any distance, with the same three fields as search. The reply is 404 only
     * when the address list is empty.
     */
    private fun reverse(lat: Double?, lon: Double?): Reply {
        if (lat == null || lon == null) return json(buildJsonObject { put("error", "lat and lon are required") }, 400)
        val a = network.nearestAddress(lat, lon) ?: return notFound
        return json(buildJsonObject {
            put("lat", a.lat.toString())
            put("lon", a.lon.toString())
            put("display_name", displayName(a))
        })
    }

    // ---- walking route: "{lon},{lat};{lon},{lat}"

    private fun footRoute(coordinates: String): JsonObject {
        // OSRM accepts two or more "lon,lat" waypoints and reads query options. This stub ignores
        // the query and takes exactly two points. A malformed number or a wrong count throws an
        // IllegalArgumentException, which serve turns into a 400.
        val points = coordinates.split(';').map { p ->
            val (lon, lat) = p.split(',').map { it.trim().toDouble() }
            lat to lon
        }
        require(points.size == 2) { "two points expected" }
        val path = walkPath(points[0].first, points[0].second, points[1].first, points[1].second)
        val meters = pathMeters(path)
        // OSRM also returns waypoints, and legs and weight for each route. These are absent here,
        // and the geometry is the two-leg grid walk from walkPath rather than a street route.
        // Example: 500 m gives a duration of 500 / (5000 / 3600) = 360.0 s.
        return buildJsonObject {
            put("code", "Ok")
            putJsonArray("routes") {
                add(buildJsonObject {
                    put("geometry", encodePolyline(path))
                    put("distance", (meters * 10).roundToInt() / 10.0)
                    put("duration", (meters / WALK_METERS_PER_SECOND * 10).roundToInt() / 10.0)
                })
            }
        }
    }

    // ---- tiles: a plain square with a thin grid, alternating shade like a chessboard

    private fun tile(z: Int?, x: Int?, y: Int?): Reply {
        if (z == null || x == null || y == null || z < 0 || x < 0 || y < 0) return notFound
        // A real tile server draws each z/x/y differently. Here z is not used: a tile is built
        // once for each parity of x+y and then served from the cache. So 3/0/0 and 12/5/7 both
        // have an even sum and get the same bytes.
        val png = tiles.getOrPut((x + y) % 2 == 0) {
            val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
            val g = image.createGraphics()
            g.color = if ((x + y) % 2 == 0) Color(0xEE, 0xEC, 0xE4) else Color(0xE6, 0xE8, 0xE0)
            g.fillRect(0, 0, 256, 256)
            g.color = Color(0xD8, 0xD6, 0xCE)
            for (i in 64 until 256 step 64) {
                g.drawLine(i, 0, i, 255)
                g.drawLine(0, i, 255, i)
            }
            g.color = Color(0xC0, 0xBE, 0xB6)
            g.drawRect(0, 0, 255, 255)
            g.dispose()
            ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
        return Reply(200, "image/png", png)
    }
}

/** Percent-decoding of one path segment; unlike a form, '+' stays a plus. */
private fun decodePathSegment(segment: String) = URLDecoder.decode(segment.replace("+", "%2B"), Charsets.UTF_8)

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8088
    val file = File(args.getOrNull(1) ?: "stubs/server/city.json")
    val network = CityNetwork(Json.decodeFromString(CityData.serializer(), file.readText()))
    CityServer(network).start(port)
    println("City network server on http://localhost:$port (data ${file.path}); run the app with BUS_SERVER_URL=http://localhost:$port")
}
