/*
 * Loads a route's timetables by passing a per-route key, a RouteTimetables serializer and the
 * useCache flag to the inherited getFromDatabaseOrFetchApi, together with a lambda that builds the
 * value. In that lambda, routes whose short name starts with "TE" get a hardcoded weekday
 * timetable and make no network call. Every other route has three CSV texts downloaded
 * (Monday–Friday, Saturday, Sunday) and each parsed by processCsv on the Default dispatcher. A day
 * whose CSV fails to parse is left out, so the result can hold fewer than three timetables.
 */
package ro.callevo.bus.data.repository

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ro.callevo.bus.data.api.getMondayFridayTimetable
import ro.callevo.bus.data.api.getSaturdayTimetable
import ro.callevo.bus.data.api.getSundayTimetable
import ro.callevo.bus.data.database.KeyValueDao
import ro.callevo.bus.domain.Route
import ro.callevo.bus.domain.RouteTimetables
import ro.callevo.bus.domain.RouteTimetables.Day
import ro.callevo.bus.domain.RouteTimetables.Pair
import ro.callevo.bus.domain.RouteTimetables.Timetable

/**
 * The logger has a fixed name string, so log lines carry that tag wherever they come from.
 */
private val logger = KotlinLogging.logger("TimetableRepository")

/**
 * The DAO is exposed as an overriding val and also handed to the CacheRepository constructor.
 */
class TimetableRepository(
    private val httpClient: HttpClient,
    override val database: KeyValueDao,
) : CacheRepository(database) {

    // The key is built from routeId, so each route gets its own entry; useCache is forwarded
    // unchanged to the helper.
    suspend fun getTimetables(route: Route, useCache: Boolean = true) =
        getFromDatabaseOrFetchApi(
            key = KeyValueDao.Key.Timetables(routeId = route.routeId),
            serializer = RouteTimetables.serializer(),
            useCache = useCache
        ) {
            // Only the prefix is checked, so a name such as "TE15" still lands here; timetableTE
            // returns null for it, and listOfNotNull turns that into a RouteTimetables with an
            // empty list.
            if (route.routeShortName.startsWith("TE")) {
                logger.debug { "Using static timetable for TE route=${route.routeShortName}" }
                return@getFromDatabaseOrFetchApi timetableTE(route)
            }

            logger.info { "Fetching timetable for route=${route.routeShortName}" }
            // The three downloads run one after another. An exception thrown by any of them is not
            // caught in this lambda, unlike parse errors in processCsv.
            val mondayToFriday = httpClient.getMondayFridayTimetable(route.routeShortName)
            val saturday = httpClient.getSaturdayTimetable(route.routeShortName)
            val sunday = httpClient.getSundayTimetable(route.routeShortName)

            val timetables = mutableListOf<Timetable>()

            // A null result from a failed parse is skipped. The list keeps the order
            // Monday–Friday, Saturday, Sunday for whichever days succeed.
            processCsv(mondayToFriday, Day.MondayFriday)?.let(timetables::add)
            processCsv(saturday, Day.Saturday)?.let(timetables::add)
            processCsv(sunday, Day.Sunday)?.let(timetables::add)

            return@getFromDatabaseOrFetchApi RouteTimetables(
                timetables = timetables
            )
        }

    // Parsing runs on Dispatchers.Default, so the line scan happens off the caller's dispatcher.
    private suspend fun processCsv(csv: String, day: Day): Timetable? = withContext(Dispatchers.Default) {
        try {
            // These three stay empty when the CSV has no matching header rows.
            var serviceStart = ""
            var stopWay = ""
            var stopRoundWay = ""

            val timetable = mutableListOf<Pair>()
            // Each line is split on every comma, but only the first and last cells are read below;
            // the sequence is lazy and is consumed by forEach.
            val lines = csv.lineSequence().map { it.split(",") }

            lines.forEach {
                // For a line with one cell, first and last are the same cell. An empty line splits
                // to [""], so both become empty and no branch matches.
                val first = it.firstOrNull()?.trim()?.trim('"').orEmpty()
                val second = it.lastOrNull()?.trim()?.trim('"').orEmpty()

                val firstIsTime = first.contains(":") && !first.contains("http")
                val secondIsTime = second.contains(":") && !second.contains("http")

                // The first matching branch wins, so header keys are checked before the time test.
                when {
                    // If a header row appears more than once, the value from its last occurrence
                    // is kept.
                    first == "service_start" -> serviceStart = second
                    first == "in_stop_name" -> stopWay = second.trim('"')
                    first == "out_stop_name" -> stopRoundWay = second.trim('"')
                    // A row is kept when either side looks like a time. For example, "07:15,"
                    // splits to ["07:15", ""] and gives Pair("07:15", ""), and a one-cell line
                    // "07:15" gives Pair("07:15", "07:15").
                    firstIsTime || secondIsTime -> timetable += Pair(first = first, second = second)
                }
            }

            return@withContext Timetable(
                day = day,
                timetables = timetable,
                serviceStart = serviceStart,
                stopWay = stopWay,
                stopRoundWay = stopRoundWay,
            )
        } catch (e: Exception) {
            // The catch also traps CancellationException, so ensureActive rethrows if the
            // coroutine was cancelled instead of turning cancellation into a null result.
            ensureActive()
            logger.warn { "Failed to parse CSV timetable for day=$day" }
            // Null tells getTimetables to drop this day.
            null
        }
    }

    // Fixed weekday timetables for the TE routes
    private fun timetableTE(route: Route) = RouteTimetables(
        timetables = listOfNotNull(
            when (route.routeShortName) {
                "TE1" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:15", "12:10")),
                    serviceStart = "",
                    stopWay = "Str. Primaverii",
                    stopRoundWay = "Str. Arges\n(Lic. “Nicolae Balcescu”)"
                )

                "TE2" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:15", "12:10")),
                    serviceStart = "",
                    stopWay = "Str. Bucium",
                    stopRoundWay = "Str. Arges\n(Lic. “Nicolae Balcescu”)"
                )

                "TE3" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:15", "12:10")),
                    serviceStart = "",
                    stopWay = "Str. Zorilor",
                    stopRoundWay = "Str. Arges\n(Lic. “Nicolae Balcescu”)"
                )

                "TE4" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:15", "12:10")),
                    serviceStart = "",
                    stopWay = "Str. Unirii",
                    stopRoundWay = "Str. Arges\n(Lic. “Nicolae Balcescu”)"
                )

                "TE5" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:00", "12:10")),
                    serviceStart = "",
                    stopWay = "Str. Plevnei",
                    stopRoundWay = "Str. Arges\n(Lic. “Nicolae Balcescu”)"
                )

                "TE6" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:10", "13:05")),
                    serviceStart = "",
                    stopWay = "Str. Primaverii",
                    stopRoundWay = "Str. Avram Iancu\n(Seminarul Teologic Ortodox)"
                )

                "TE7" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:10", "13:05")),
                    serviceStart = "",
                    stopWay = "Str. Bucium",
                    stopRoundWay = "Str. Avram Iancu\n(Seminarul Teologic Ortodox)"
                )

                "TE8" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:00", "13:05")),
                    serviceStart = "",
                    stopWay = "Str. Plevnei",
                    stopRoundWay = "Str. Avram Iancu\n(Seminarul Teologic Ortodox)"
                )

                "TE9" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:00", "13:05")),
                    serviceStart = "",
                    stopWay = "Str. Alverna",
                    stopRoundWay = "Calea Dorobantilor\n(Lic. Teoretic “Gheorghe Sincai”)"
                )

                "TE10" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("06:55", "13:10")),
                    serviceStart = "",
                    stopWay = "Faget Vila Tusa",
                    stopRoundWay = "Calea Dorobantilor\n(Lic. Teoretic “Gheorghe Sincai”)"
                )

                "TE11" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:05", "13:10")),
                    serviceStart = "",
                    stopWay = "Dacia Service",
                    stopRoundWay = "Calea Dorobantilor\n(Lic. Teoretic “Gheorghe Sincai”)"
                )

                "TE12" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:15", "13:10")),
                    serviceStart = "",
                    stopWay = "Radio Romania Cluj",
                    stopRoundWay = "Str. Avram Iancu\n(Seminarul Teologic Ortodox)"
                )

                "TE13" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:05", "13:10")),
                    serviceStart = "",
                    stopWay = "Str. Giordano Bruno",
                    stopRoundWay = "Str. Avram Iancu\n(Seminarul Teologic Ortodox)"
                )

                "TE14" -> Timetable(
                    day = Day.MondayFriday,
                    timetables = listOf(Pair("07:05", "13:10")),
                    serviceStart = "",
                    stopWay = "Str. Campina",
                    stopRoundWay = "Str. Avram Iancu\n(Seminarul Teologic Ortodox)"
                )

                else -> null
            }
        )
    )
}
