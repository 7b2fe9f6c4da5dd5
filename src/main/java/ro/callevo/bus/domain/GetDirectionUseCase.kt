/*
 * Builds public-transit itineraries between two endpoints. It asks a routing API for journeys,
 * turns each journey's steps into timed walk and transit legs, and may put a direct walking option
 * first. Time moves as a running ETA in epoch seconds: each leg starts where the previous one
 * ended, and transit legs use parsed schedule clock times when these are present. Walk legs and
 * the direct walk come from the walking directions repository. Transit legs get a drawn shape, cut
 * from the route geometry in the API response and anchored to the step's endpoints. Route-number
 * filters can discard whole journeys, and journeys without a transit leg are discarded too.
 */
package ro.callevo.bus.domain

import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import ro.callevo.bus.data.api.RoutingJourneysResponseDTO
import ro.callevo.bus.data.api.getRoutingJourneys
import ro.callevo.bus.data.repository.WalkingDirectionsRepository

/**
 * Takes its HTTP client and walking repository through the constructor and holds no other state,
 * so one instance can serve repeated calls; all the work happens in invoke.
 */
class GetDirectionUseCase(
    private val httpClient: HttpClient,
    private val walkingDirectionsRepository: WalkingDirectionsRepository,
) {
    /**
     * Returns the transit itineraries in the order the API gives them. A walk-only itinerary comes
     * first when walking straight there would arrive before the earliest transit departure. School
     * and night routes are left out unless asked for, and metropolitan routes are kept unless
     * turned off.
     */
    suspend operator fun invoke(
        from: DirectionEndpoint,
        to: DirectionEndpoint,
        includeSchoolRoutes: Boolean = false,
        includeMetropolitanRoutes: Boolean = true,
        includeNightRoutes: Boolean = false,
    ): List<Itinerary> {
        logger.debug {
            "GetDirectionUseCase.invoke() - from: ${from.toRoutingLabel()}, to: ${to.toRoutingLabel()}"
        }
        logger.debug {
            "  Filters: school=$includeSchoolRoutes, metropolitan=$includeMetropolitanRoutes, night=$includeNightRoutes"
        }

        // Each endpoint is converted once. These points are also the fallback for any step that
        // lacks its own coordinates.
        val fromPoint = from.toGeoPoint()
        val toPoint = to.toGeoPoint()
        logger.debug { "  fromPoint: $fromPoint, toPoint: $toPoint" }

        // Whole seconds since the epoch, taken once per call. Every leg time in this file is
        // counted in this unit, and every journey starts its running ETA from this same instant.
        val departureEtaSeconds = (Clock.System.now().toEpochMilliseconds() / 1000L).toInt()
        logger.debug { "  departureEtaSeconds: $departureEtaSeconds" }

        try {
            // The direct walk is fetched before the routing request, so a failure here ends the
            // whole call before any journey is processed.
            val directWalkingRoute = walkingDirectionsRepository.getWalkingRoute(
                from = fromPoint,
                to = toPoint,
            )
            logger.debug {
                "  Direct walking route: distance=${directWalkingRoute.distanceMeters}m, " +
                    "duration=${directWalkingRoute.durationSeconds}s"
            }

            val response = httpClient.getRoutingJourneys(
                fromLatitude = fromPoint.latitude,
                fromLongitude = fromPoint.longitude,
                fromName = from.toRoutingLabel(),
                toLatitude = toPoint.latitude,
                toLongitude = toPoint.longitude,
                toName = to.toRoutingLabel(),
            )
            logger.debug { "  API response received with ${response.results.size} results" }

            // Each API result becomes at most one itinerary. Returning null at the journey label
            // drops the whole result, while returning null from the inner mapNotNull drops only
            // one step.
            val itineraries = response.results.mapNotNull journey@{ result ->
                logger.debug { "  Processing result with ${result.stepByStep?.steps?.size ?: 0} steps" }

                // Each journey restarts its clock from the call's departure time, and every leg
                // then departs at the previous leg's arrival.
                var runningEta = departureEtaSeconds
                val legs = result.stepByStep?.steps.orEmpty().mapNotNull { step ->
                    logger.debug {
                        "    Step: from ${step.fromStation} to ${step.toStation}, " +
                            "vehicle: ${step.vehicleStartType}"
                    }

                    // A step without station coordinates falls back to the requested start or end
                    // point respectively.
                    val stepFrom = step.fromStationCoordinates?.toGeoPoint() ?: fromPoint
                    val stepTo = step.toStationCoordinates?.toGeoPoint() ?: toPoint

                    // A step counts as transit only when it is not labelled walking and reports a
                    // positive subroute time. A vehicle step whose time is missing or zero is
                    // built as a walk between its two points instead.
                    val hasTransitData = step.subRouteTotalTime?.let { it > 0 } == true
                    val isWalking = step.vehicleStartType.equals("walking", ignoreCase = true)
                    val shouldUseTransit = !isWalking && hasTransitData

                    if (shouldUseTransit) {
                        logger.debug { "      Processing as transit leg" }
                        // Prefers the boarding vehicle number, then the destination vehicle
                        // number, then an empty string. The empty string matches no filter prefix
                        // or suffix, so it passes the filter.
                        val routeNumber = step.vehicleStartNr ?: step.vehicleDestinationNr.orEmpty()
                        if (!shouldIncludeRoute(
                                routeNumber = routeNumber,
                                includeSchoolRoutes = includeSchoolRoutes,
                                includeMetropolitanRoutes = includeMetropolitanRoutes,
                                includeNightRoutes = includeNightRoutes,
                            )
                        ) {
                            logger.debug { "      Route '$routeNumber' filtered out by filter settings" }
                            // A journey that rides a filtered-out route is dropped whole, so no
                            // itinerary is shown with that ride missing.
                            return@journey null
                        }
                        // A step with no usable route id is skipped on its own rather than
                        // dropping the journey, and the running ETA is left unchanged for it.
                        val timedLeg = step.toTransitLeg(
                            stepFrom = stepFrom,
                            stepTo = stepTo,
                            referenceEtaSeconds = runningEta,
                        ) ?: return@mapNotNull null
                        // The next leg departs at this leg's arrival, which may come from a parsed
                        // schedule time rather than from the running ETA plus the duration.
                        runningEta = timedLeg.arrivalEtaSeconds
                        logger.debug { "      Transit leg added, new runningEta: $runningEta" }
                        timedLeg.leg
                    } else {
                        logger.debug { "      Processing as walk leg" }
                        val timedLeg = step.toWalkLeg(
                            stepFrom = stepFrom,
                            stepTo = stepTo,
                            departureEtaSeconds = runningEta,
                            walkingDirectionsRepository = walkingDirectionsRepository,
                        )
                        runningEta = timedLeg.arrivalEtaSeconds
                        // Computed only for the log line. The timed leg is typed as Leg, so both
                        // branches must be handled even though toWalkLeg builds a walk leg.
                        val legDuration = when (val addedLeg = timedLeg.leg) {
                            is Leg.Walk -> addedLeg.durationSeconds
                            is Leg.Transit -> addedLeg.arrivalEtaSeconds - addedLeg.departureEtaSeconds
                        }
                        logger.debug { "      Walk leg added, new runningEta: $runningEta, duration: ${legDuration}s" }
                        timedLeg.leg
                    }
                }

                if (legs.isEmpty()) {
                    logger.debug { "    Result has no legs, skipping" }
                    return@journey null
                }

                // Walking-only journeys are discarded because the direct walk is offered
                // separately below.
                val hasTransitLeg = legs.any { it is Leg.Transit }
                if (!hasTransitLeg) {
                    logger.debug { "    Result has only walking legs, skipping" }
                    return@journey null
                }

                // The itinerary departs with its first transit leg, not with any walk before it.
                // The fallback to the call time would apply only with no transit leg, which the
                // check above already rules out.
                val itineraryDeparture = legs.firstNotNullOfOrNull { leg ->
                    when (leg) {
                        is Leg.Walk -> null
                        is Leg.Transit -> leg.departureEtaSeconds
                    }
                } ?: departureEtaSeconds

                // The running ETA after the last leg, raised to the departure if it is earlier, so
                // an itinerary never ends before it starts.
                val itineraryArrival = runningEta.coerceAtLeast(itineraryDeparture)
                // Counted from the API result's routes, not from the legs. One route means no
                // transfer, three routes give two transfers, and an empty routes list gives zero
                // rather than minus one.
                val transfers = (result.routes.size - 1).coerceAtLeast(0)
                // Only walk legs are counted, including walks built in place of vehicle steps that
                // had no transit time.
                val walkDistance = legs.filterIsInstance<Leg.Walk>().sumOf { walk -> walk.distanceMeters.coerceAtLeast(0) }

                val itinerary = Itinerary(
                    legs = legs,
                    departureEtaSeconds = itineraryDeparture,
                    arrivalEtaSeconds = itineraryArrival,
                    transferCount = transfers,
                    totalWalkingMeters = walkDistance,
                    usesLiveData = true,
                )
                logger.debug {
                    "    Itinerary created: departure=$itineraryDeparture, " +
                        "arrival=$itineraryArrival, transfers=${itinerary.transferCount}, " +
                        "legs=${itinerary.legs.size}"
                }
                itinerary
            }

            logger.debug { "GetDirectionUseCase.invoke() - Returning ${itineraries.size} itineraries" }

            // Check if walking arrives before the earliest transit journey departs
            run {
                // With no transit itinerary, walking is the only option and is always offered.
                val earliestTransitDeparture = itineraries.minOfOrNull { it.departureEtaSeconds } ?: Int.MAX_VALUE
                // Assumes a departure now along the direct route. For example, now at 1,000 s and
                // a 600 s walk give 1,600; that beats a first transit departure at 1,800, so the
                // walk is placed first.
                val walkingArrival = departureEtaSeconds + directWalkingRoute.durationSeconds

                logger.debug {
                    "  Earliest API departure: $earliestTransitDeparture, walking arrival: $walkingArrival"
                }

                if (walkingArrival < earliestTransitDeparture) {
                    logger.debug { "  Walking is faster, prepending walk-only itinerary" }
                    // Marked as not using live data, unlike the transit itineraries, because it
                    // comes only from the walking repository.
                    val walkOnlyItinerary = Itinerary(
                        legs = listOf(
                            Leg.Walk(
                                from = fromPoint,
                                to = toPoint,
                                distanceMeters = directWalkingRoute.distanceMeters.coerceAtLeast(0),
                                durationSeconds = directWalkingRoute.durationSeconds.coerceAtLeast(0),
                                path = directWalkingRoute.points,
                            )
                        ),
                        departureEtaSeconds = departureEtaSeconds,
                        arrivalEtaSeconds = walkingArrival,
                        transferCount = 0,
                        totalWalkingMeters = directWalkingRoute.distanceMeters.coerceAtLeast(0),
                        usesLiveData = false,
                    )
                    // Return walk-only as first option, then the transit options
                    return listOf(walkOnlyItinerary) + itineraries
                }
            }

            return itineraries
        } catch (e: Exception) {
            // Any failure from the repository, the API call or the leg building is logged and then
            // rethrown unchanged, so callers get no partial list.
            logger.error(e) { "GetDirectionUseCase.invoke() - Error occurred" }
            throw e
        }
    }
}

/**
 * A single logger serves every function here. Each message is built in a lambda, so the string
 * work happens only when debug logging is enabled.
 */
private val logger = KotlinLogging.logger {}

/**
 * Pairs a leg with the ETA at which it ends, so invoke can advance its running clock without
 * checking which kind of leg it got.
 */
private data class TimedLeg(val leg: Leg, val arrivalEtaSeconds: Int)

/**
 * Builds a transit leg from one vehicle step and returns null only when none of the four id
 * sources gives a route id. Departure and arrival come from schedule clock strings placed on the
 * local day of the reference ETA. When these are missing, the reference ETA and the duration are
 * used instead.
 */
private fun RoutingJourneysResponseDTO.Step.toTransitLeg(
    stepFrom: GeoPoint,
    stepTo: GeoPoint,
    referenceEtaSeconds: Int,
): TimedLeg? {
    logger.debug { "toTransitLeg() - from: $fromStation, to: $toStation, vehicle: $vehicleStartType, duration: ${subRouteTotalTime}s" }
    
    /**
     * The first non-null of the destination route id, the map's route id, the start vehicle number
     * and the destination vehicle number becomes the id of the route and of every shape point.
     */
    val routeId =
        destinationRouteId.asTextOrNull()
            ?: map?.routeID.asTextOrNull()
            ?: vehicleStartNr
            ?: vehicleDestinationNr
    if (routeId == null) {
        logger.debug { "  routeId not found, returning null" }
        return null
    }

    /**
     * The short name prefers the vehicle numbers and falls back to the route id only when both are
     * missing.
     */
    val routeShortName =
        vehicleStartNr
            ?: vehicleDestinationNr
            ?: routeId
    val route =
        Route(
            routeId,
            map?.routeName ?: routeShortName,
            routeShortName,
            vehicleStartType.toTransportType(),
            null,
            false,
            false,
        )

    /**
     * A missing station id becomes the stop id "0", and missing names become "Start" and
     * "Destination". Coordinates come from the step's endpoints, which may be the journey's
     * endpoints.
     */
    val boardStop =
        Stop(
            stopId = (startStationId ?: 0).toString(),
            stopName = fromStation ?: "Start",
            stopLatitude = stepFrom.latitude,
            stopLongitude = stepFrom.longitude,
            isFavorite = false,
        )
    val alightStop =
        Stop(
            stopId = (destinationStationId ?: 0).toString(),
            stopName = toStation ?: "Destination",
            stopLatitude = stepTo.latitude,
            stopLongitude = stepTo.longitude,
            isFavorite = false,
        )

    /**
     * Negative values are clamped to zero, so the fallback arrival of departure plus duration
     * cannot fall before departure.
     */
    val durationSeconds = (subRouteTotalTime ?: 0).toDurationSecondsAssumingMinutesOrSeconds().coerceAtLeast(0)
    
    // Parse absolute times, fallback to calculation if not available
    val departure = startScheduleHour.toEtaEpochSeconds(referenceEtaSeconds)
        ?: vehicleStartArrivalTime.toEtaEpochSeconds(referenceEtaSeconds)
        ?: referenceEtaSeconds
    
    logger.debug { "  startScheduleHour: $startScheduleHour, vehicleStartArrivalTime: $vehicleStartArrivalTime, calculated departure: $departure" }
    
    /**
     * The arrival clock time is placed relative to departure, so a ride departing at 23:55 and
     * arriving at 00:05 lands on the next day. Without it, the numeric vehicle arrival is used
     * only if it is later than departure, and after that comes departure plus duration.
     */
    val arrival = destinationScheduleHour.toEtaEpochSeconds(departure)
        ?: destinationVechicleArrivalTime
            ?.takeIf { it > departure }
        ?: (departure + durationSeconds)
    
    logger.debug { "  destinationScheduleHour: $destinationScheduleHour, destinationVechicleArrivalTime: $destinationVechicleArrivalTime, calculated arrival: $arrival" }
    logger.debug { "  intermediateStops: ${(stops ?: map?.stops)?.size ?: 0}" }

    val leg =
        Leg.Transit(
            route = route,
            direction = Trip.Direction.Way,
            boardStop = boardStop,
            alightStop = alightStop,
            departureEtaSeconds = departure,
            arrivalEtaSeconds = arrival.coerceAtLeast(departure),
            isLive = true,
            intermediateStops = (stops ?: map?.stops)
                .orEmpty()
                .filterNot {
                    // Stops come from the step itself, or else from its map. The board and alight
                    // stations are removed so they are not listed twice, and entries with no id or
                    // coordinates are dropped by toStop.
                    it.stationId == startStationId ||
                        it.stationId == destinationStationId
                }
                .mapNotNull { mapStop -> mapStop.toStop() },
            shape =
            toShapes(
                routeId = routeId,
                stepFrom = stepFrom,
                stepTo = stepTo,
                ),
        )
    /**
     * Uses the same clamped arrival as the leg, so the running ETA in invoke matches the leg's own
     * arrival.
     */
    val timedLeg = TimedLeg(leg, arrival.coerceAtLeast(departure))
    val legDeparture = timedLeg.leg.let { 
        if (it is Leg.Transit) it.departureEtaSeconds else timedLeg.arrivalEtaSeconds 
    }
    logger.debug { "  Transit leg created: departure=${legDeparture}, arrival=${timedLeg.arrivalEtaSeconds}, duration=${timedLeg.arrivalEtaSeconds - legDeparture}s" }
    return timedLeg
}

/**
 * Builds a walk leg between the step's two points, departing at the given ETA. It asks the
 * repository for a new route, so each walk step costs one repository call. A negative duration
 * from the repository counts as zero.
 */
private suspend fun RoutingJourneysResponseDTO.Step.toWalkLeg(
    stepFrom: GeoPoint,
    stepTo: GeoPoint,
    departureEtaSeconds: Int,
    walkingDirectionsRepository: WalkingDirectionsRepository,
): TimedLeg {
    logger.debug { "toWalkLeg() - from: $fromStation (${stepFrom}) to: $toStation (${stepTo}), departure: $departureEtaSeconds" }
    
    val walkingRoute = walkingDirectionsRepository.getWalkingRoute(stepFrom, stepTo)
    logger.debug { "  Walking route: distance=${walkingRoute.distanceMeters}m, duration=${walkingRoute.durationSeconds}s, points=${walkingRoute.points.size}" }
    
    val durationSeconds = walkingRoute.durationSeconds.coerceAtLeast(0)
    val arrival = departureEtaSeconds + durationSeconds
    
    val timedLeg =
        TimedLeg(
            leg =
            Leg.Walk(
                from = stepFrom,
                to = stepTo,
                distanceMeters = walkingRoute.distanceMeters.coerceAtLeast(0),
                durationSeconds = durationSeconds,
                path = walkingRoute.points,
            ),
            arrivalEtaSeconds = arrival,
        )
    logger.debug { "  Walk leg created: departure=$departureEtaSeconds, arrival=$arrival, duration=$durationSeconds" }
    return timedLeg
}

/**
 * Matches H:mm or HH:mm with optional seconds. A missing seconds group gives an empty string,
 * which later parses as zero, so "7:05" means 07:05:00.
 */
private val CLOCK_PATTERN = "(\\d{1,2}):(\\d{2})(?::(\\d{2}))?".toRegex()

/**
 * Produces the drawn path of a transit leg from the step's route map. It first looks for the best
 * slice between the board and alight stations in both the way and the round-way geometry. If none
 * is found, it cuts the route line at the points nearest the endpoints, and as a last resort it
 * draws a straight two-point line.
 */
private fun RoutingJourneysResponseDTO.Step.toShapes(
    routeId: String,
    stepFrom: GeoPoint,
    stepTo: GeoPoint,
): List<Shape> {
    logger.debug { "toShapes() - routeId: $routeId, from: $stepFrom, to: $stepTo" }
    
    val routeMap = map
    val startId = startStationId
    val endId = destinationStationId
    logger.debug { "  routeMap exists: ${routeMap != null}, startId: $startId, endId: $endId" }

    val segmentCoordinates =
        if (routeMap != null && startId != null && endId != null) {
            // Both directions of the route are tried, because the step may ride either one. A
            // direction whose waypoints lack either station gives no candidate.
            val sets =
                listOf(
                    (routeMap.routeWaypoints.orEmpty() to routeMap.routeWayCoordinates.orEmpty()),
                    (routeMap.routeRoundWaypoints.orEmpty() to routeMap.routeRoundWayCoordinates.orEmpty()),
                )

            // The candidate whose ends lie closest to the step endpoints wins, and fewer points
            // break ties.
            sets
                .mapNotNull { (waypoints, coordinates) ->
                    extractShapeSegmentCoordinates(
                        waypoints = waypoints,
                        coordinates = coordinates,
                        startStationId = startId,
                        endStationId = endId,
                        startPoint = stepFrom,
                        endPoint = stepTo,
                    )
                }.minWithOrNull(
                    compareBy<ShapeSegment> { it.score }
                        .thenBy { it.coordinates.size },
                )?.coordinates
                .also { logger.debug { "  Extracted segment coordinates: ${it?.size ?: 0} points" } }
        } else {
            null
        }

    // Used when no station slice was found or a station id is missing. The way coordinates are
    // preferred, and the round-way ones are used only when the way list is empty.
    val displayCoordinates =
        segmentCoordinates
            ?: map
                ?.let { routeMap ->
                    routeMap.routeWayCoordinates.orEmpty().ifEmpty {
                        routeMap.routeRoundWayCoordinates.orEmpty()
                    }.sliceBetweenNearestPoints(
                        start = stepFrom,
                        end = stepTo,
                    )
                }.also { logger.debug { "  Using fallback coordinates: ${it?.size ?: 0} points" } }
                .orEmpty()

    val mappedShapes =
        displayCoordinates.mapIndexedNotNull { index, point ->
            val lat = point.lat ?: return@mapIndexedNotNull null
            val lon = point.lng ?: return@mapIndexedNotNull null
            Shape(routeId, lat, lon, index)
        }

    // A step with no usable geometry is drawn as a straight segment from the board point to the
    // alight point.
    return if (mappedShapes.isEmpty()) {
        logger.debug { "  Returning default endpoints shape" }
        listOf(
            Shape(routeId, stepFrom.latitude, stepFrom.longitude, 0),
            Shape(routeId, stepTo.latitude, stepTo.longitude, 1),
        )
    } else {
        logger.debug { "  Returning aligned shapes: ${mappedShapes.size} points" }
        mappedShapes.alignAndAnchorToEndpoints(stepFrom, stepTo)
    }
}

/**
 * Orients a shape list so it runs from start to end and trims it to the stretch between the points
 * nearest each endpoint. It adds the endpoints themselves when those nearest points are more than
 * 5 meters away. Sequences are renumbered from zero at the end, so added endpoints do not keep
 * their placeholder 0.
 */
private fun List<Shape>.alignAndAnchorToEndpoints(
    start: GeoPoint,
    end: GeoPoint,
): List<Shape> {
    logger.debug { "alignAndAnchorToEndpoints() - start: $start, end: $end, shapes: ${this.size}" }
    if (isEmpty()) return emptyList()

    val first = first().asGeoPoint()
    val last = last().asGeoPoint()
    // Sums the endpoint gaps for both orientations. For example, if the last point is 20 m from
    // start and the first is 10 m from end, reverse scores 30; when forward scores more than that,
    // the list is flipped.
    val forwardScore = first.haversineMeters(start) + last.haversineMeters(end)
    val reverseScore = last.haversineMeters(start) + first.haversineMeters(end)
    logger.debug { "  Forward score: $forwardScore, Reverse score: $reverseScore" }
    val aligned = if (reverseScore < forwardScore) asReversed() else this

    // A single point cannot be trimmed, so it is returned as it is, without endpoint anchoring.
    if (aligned.size < 2) return aligned

    val startIndex =
        aligned.indices.minByOrNull { idx ->
            aligned[idx].asGeoPoint().haversineMeters(start)
        } ?: 0
    val endIndex =
        aligned.indices.minByOrNull { idx ->
            aligned[idx].asGeoPoint().haversineMeters(end)
        } ?: aligned.lastIndex
    
    logger.debug { "  Start index: $startIndex, End index: $endIndex" }

    // After orientation, the index nearest the start can still come after the index nearest the
    // end, for example on loops. In that case the stretch is taken and reversed so it still runs
    // from start to end.
    val clipped =
        if (startIndex <= endIndex) {
            aligned.subList(startIndex, endIndex + 1)
        } else {
            aligned.subList(endIndex, startIndex + 1).asReversed()
        }
    if (clipped.isEmpty()) return emptyList()

    return buildList {
        val first = clipped.first()
        val last = clipped.last()
        logger.debug { "  Distance to start point: ${clipped.first().asGeoPoint().haversineMeters(start)}m" }
        // The 5 meter threshold avoids adding an extra point almost on top of the first shape
        // point.
        if (clipped.first().asGeoPoint().haversineMeters(start) > 5.0) {
            add(Shape(first.shapeId, start.latitude, start.longitude, 0))
            logger.debug { "  Added start endpoint" }
        }
        addAll(clipped)
        logger.debug { "  Distance to end point: ${clipped.last().asGeoPoint().haversineMeters(end)}m" }
        if (clipped.last().asGeoPoint().haversineMeters(end) > 5.0) {
            add(Shape(last.shapeId, end.latitude, end.longitude, 0))
            logger.debug { "  Added end endpoint" }
        }
        logger.debug { "  Final shape count: ${this.size}" }
    }.mapIndexed { idx, shape -> shape.copy(sequence = idx) }
}

/**
 * Finds the slice between the two stations that best fits the step, for one set of waypoints and
 * coordinates. A station may appear several times, as on a loop, so every pairing of a start
 * occurrence with an end occurrence is tried. Each slice is scored in meters by how far its ends
 * lie from the step endpoints. Null means a station is missing, or no slice has at least two
 * points with usable ends.
 */
private fun extractShapeSegmentCoordinates(
    waypoints: List<RoutingJourneysResponseDTO.Waypoint>,
    coordinates: List<RoutingJourneysResponseDTO.LatLng>,
    startStationId: Int,
    endStationId: Int,
    startPoint: GeoPoint,
    endPoint: GeoPoint,
): ShapeSegment? {
    if (waypoints.isEmpty()) return null

    val startIndices =
        waypoints.indices.filter { idx ->
            waypoints[idx].stationID == startStationId
        }
    val endIndices =
        waypoints.indices.filter { idx ->
            waypoints[idx].stationID == endStationId
        }
    if (startIndices.isEmpty() || endIndices.isEmpty()) return null

    return startIndices
        .flatMap { startIndex ->
            endIndices.map { endIndex ->
                startIndex to endIndex
            }
        }.mapNotNull { (startIndex, endIndex) ->
            val slicedCoordinates =
                extractCoordinatesSlice(
                    waypoints = waypoints,
                    coordinates = coordinates,
                    startIndex = startIndex,
                    endIndex = endIndex,
                )
            // Fewer than two points cannot form a line, and ends without coordinates cannot be
            // scored, so such pairings are dropped.
            if (slicedCoordinates.size < 2) return@mapNotNull null

            val first = slicedCoordinates.first().toGeoPoint() ?: return@mapNotNull null
            val last = slicedCoordinates.last().toGeoPoint() ?: return@mapNotNull null
            ShapeSegment(
                coordinates = slicedCoordinates,
                score = first.haversineMeters(startPoint) + last.haversineMeters(endPoint),
            )
        }.minWithOrNull(
            compareBy<ShapeSegment> { it.score }
                .thenBy { it.coordinates.size },
        )
}

/**
 * Returns the coordinates between two waypoints, running from the start waypoint to the end one.
 * When both waypoints carry an index inside the coordinate list, that detailed slice is used.
 * Otherwise the waypoints' own positions are used, skipping any that lack a coordinate.
 */
private fun extractCoordinatesSlice(
    waypoints: List<RoutingJourneysResponseDTO.Waypoint>,
    coordinates: List<RoutingJourneysResponseDTO.LatLng>,
    startIndex: Int,
    endIndex: Int,
): List<RoutingJourneysResponseDTO.LatLng> {
    if (coordinates.isNotEmpty()) {
        val startCoordinateIndex = waypoints[startIndex].index
        val endCoordinateIndex = waypoints[endIndex].index
        if (
            startCoordinateIndex != null &&
            endCoordinateIndex != null &&
            startCoordinateIndex in coordinates.indices &&
            endCoordinateIndex in coordinates.indices
        ) {
            // For example, waypoint indices 40 and 12 give coordinates 12 through 40 reversed, so
            // the slice still begins at the start station.
            return if (startCoordinateIndex <= endCoordinateIndex) {
                coordinates.subList(startCoordinateIndex, endCoordinateIndex + 1)
            } else {
                coordinates.subList(endCoordinateIndex, startCoordinateIndex + 1).asReversed()
            }
        }
    }

    val segmentWaypoints =
        if (startIndex <= endIndex) {
            waypoints.subList(startIndex, endIndex + 1)
        } else {
            waypoints.subList(endIndex, startIndex + 1).asReversed()
        }
    return segmentWaypoints.mapNotNull { waypoint ->
        val lat = waypoint.lat ?: return@mapNotNull null
        val lon = waypoint.lng ?: return@mapNotNull null
        RoutingJourneysResponseDTO.LatLng(lat, lon)
    }
}

/**
 * Cuts the list between the points nearest start and end, and reverses it when the start lies
 * nearer the tail. A list with fewer than two points, or fewer than two points with both
 * coordinates, comes back unchanged.
 */
private fun List<RoutingJourneysResponseDTO.LatLng>.sliceBetweenNearestPoints(
    start: GeoPoint,
    end: GeoPoint,
): List<RoutingJourneysResponseDTO.LatLng> {
    if (size < 2) return this

    // Points missing a coordinate are left out of the search, but their original indices are kept.
    // This way the subList below cuts the original list at the right places, with the null points
    // included.
    val indexedPoints =
        mapIndexedNotNull { index, latLng ->
            latLng.toGeoPoint()?.let { geoPoint -> index to geoPoint }
        }
    if (indexedPoints.size < 2) return this

    val startIndex =
        indexedPoints.minByOrNull { (_, point) ->
            point.haversineMeters(start)
        }?.first ?: return this
    val endIndex =
        indexedPoints.minByOrNull { (_, point) ->
            point.haversineMeters(end)
        }?.first ?: return this

    return if (startIndex <= endIndex) {
        subList(startIndex, endIndex + 1)
    } else {
        subList(endIndex, startIndex + 1).asReversed()
    }
}

/**
 * A candidate shape slice with its score: the summed distance in meters from its first point to
 * the start and from its last point to the end. Lower is better.
 */
private data class ShapeSegment(
    val coordinates: List<RoutingJourneysResponseDTO.LatLng>,
    val score: Double,
)

/**
 * Null when either coordinate is missing, which lets callers drop such points.
 */
private fun RoutingJourneysResponseDTO.LatLng.toGeoPoint(): GeoPoint? {
    val lat = lat ?: return null
    val lon = lng ?: return null
    return GeoPoint(lat, lon)
}

private fun Shape.asGeoPoint(): GeoPoint = GeoPoint(latitude, longitude)

/**
 * Turns a clock string into epoch seconds on the local day of the reference. It rolls to the next
 * day when the time would fall more than 60 seconds before the reference. Null means no usable
 * time: blank, not matching the pattern, or out of range, as in "24:00".
 */
private fun String?.toEtaEpochSeconds(referenceEpochSeconds: Int): Int? {
    val value = this?.trim().orEmpty()
    if (value.isEmpty()) return null
    
    // Try to match HH:mm or HH:mm:ss format
    val match = CLOCK_PATTERN.matchEntire(value)
    if (match == null) {
        logger.debug { "toEtaEpochSeconds() - Pattern mismatch for value: '$value'" }
        return null
    }
    
    val hour = match.groupValues[1].toIntOrNull() ?: return null
    val minute = match.groupValues[2].toIntOrNull() ?: return null
    val second = match.groupValues[3].toIntOrNull() ?: 0
    
    // Validate ranges
    if (hour !in 0..23 || minute !in 0..59 || second !in 0..59) {
        logger.debug { "toEtaEpochSeconds() - Invalid time values: hour=$hour, minute=$minute, second=$second" }
        return null
    }
    
    // Calculate seconds of day for reference and target
    val referenceDateTime: LocalDateTime = Instant
        .fromEpochSeconds(referenceEpochSeconds.toLong())
        .toLocalDateTime(TimeZone.currentSystemDefault())
    // The reference's own time of day in the system time zone. Subtracting it from the reference
    // gives midnight of that local day.
    val referenceSecondsOfDay = referenceDateTime.hour * 3600 +
            referenceDateTime.minute * 60 +
            referenceDateTime.second
    val targetSecondsOfDay = hour * 3600 + minute * 60 + second
    
    // Calculate result epoch seconds
    var result = referenceEpochSeconds - referenceSecondsOfDay + targetSecondsOfDay
    
    // Handle next-day crossing (e.g., reference at 23:50, target at 00:10 means next day)
    // If the resulting time is before the reference time (by more than a small margin),
    // it likely means the target is on the next day
    if (result < (referenceEpochSeconds - 60)) { // 60 second margin to account for timing differences
        // For example, a reference at 23:50:00 and "00:10" first give 85,200 s before the
        // reference, so a day is added and the result is 20 minutes after it. By contrast,
        // "23:49:30" is only 30 s before the reference and stays on the same day.
        result += 86400 // Add 24 hours
        logger.debug { "toEtaEpochSeconds() - Added 24h offset, input: '$value', referenceEpochSeconds: $referenceEpochSeconds, result: $result" }
    } else {
        logger.debug { "toEtaEpochSeconds() - Parsed: '$value', referenceEpochSeconds: $referenceEpochSeconds, result: $result" }
    }
    
    return result
}

/**
 * Decides by the trimmed, upper-cased route number. A "TE" prefix marks school routes, an "N"
 * suffix marks night routes and an "M" prefix marks metropolitan routes; each is rejected only
 * when its flag is off. For example, " m24 " becomes "M24" and is rejected only with metropolitan
 * routes off. "TE3N" is rejected if either school or night routes are off, and anything else is
 * kept.
 */
fun shouldIncludeRoute(
    routeNumber: String,
    includeSchoolRoutes: Boolean,
    includeMetropolitanRoutes: Boolean,
    includeNightRoutes: Boolean,
): Boolean =
    routeNumber.trim().uppercase().let { number ->
        when {
            number.startsWith("TE") && !includeSchoolRoutes -> {
                logger.debug { "shouldIncludeRoute() - '$routeNumber' is a school route and schools are excluded" }
                false
            }

            number.endsWith("N") && !includeNightRoutes -> {
                logger.debug { "shouldIncludeRoute() - '$routeNumber' is a night route and nights are excluded" }
                false
            }

            number.startsWith("M") && !includeMetropolitanRoutes -> {
                logger.debug { "shouldIncludeRoute() - '$routeNumber' is a metropolitan/express route and metropolitan is excluded" }
                false
            }

            else -> {
                logger.debug { "shouldIncludeRoute() - '$routeNumber' matches current filter settings" }
                true
            }
        }
    }

/**
 * Maps an API stop to a domain stop. Coordinates come from the latitude and longitude fields, or
 * else from the first and second latLng entries. A missing id or coordinate gives null, and a
 * missing name becomes empty.
 */
private fun RoutingJourneysResponseDTO.MapStop.toStop(): Stop? {
    val id = stationId ?: return null
    val lat = latitude ?: latLng?.getOrNull(0) ?: return null
    val lon = longitude ?: latLng?.getOrNull(1) ?: return null
    return Stop(
        stopId = id.toString(),
        stopName = stationName ?: "",
        stopLatitude = lat,
        stopLongitude = lon,
        isFavorite = false,
    )
}
