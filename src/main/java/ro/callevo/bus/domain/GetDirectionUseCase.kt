package ro.callevo.bus.domain

import io.ktor.client.HttpClient
import kotlin.time.Clock
import ro.callevo.bus.data.api.getRoutingJourneys
import ro.callevo.bus.data.repository.WalkingDirectionsRepository

class GetDirectionUseCase(
    private val httpClient: HttpClient,
    private val walkingDirectionsRepository: WalkingDirectionsRepository,
) {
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

        val fromPoint = from.toGeoPoint()
        val toPoint = to.toGeoPoint()
        logger.debug { "  fromPoint: $fromPoint, toPoint: $toPoint" }

        // Epoch seconds fit in an Int only until 2^31-1; every ETA below shares this base.
        val departureEtaSeconds = (Clock.System.now().toEpochMilliseconds() / 1000L).toInt()
        logger.debug { "  departureEtaSeconds: $departureEtaSeconds" }

        try {
            // Fetched before the routing call because its duration decides below whether a
            // walk-only option is added; a failure here aborts the whole lookup.
            val directWalkingRoute = walkingDirectionsRepository.getWalkingRoute(
                origin = fromPoint,
                destination = toPoint,
            )
            logger.debug {
                "  Direct walking route: distance=${directWalkingRoute.distanceMeters}m, " +
                    "duration=${directWalkingRoute.durationSeconds}s"
            }

            val response = httpClient.getRoutingJourneys(
                fromLat = fromPoint.latitude,
                fromLng = fromPoint.longitude,
                fromLabel = from.toRoutingLabel(),
                toLat = toPoint.latitude,
                toLng = toPoint.longitude,
                toLabel = to.toRoutingLabel(),
            )
            logger.debug { "  API response received with ${response.results.size} results" }

            val itineraries = response.results.mapNotNull { result ->
                logger.debug { "  Processing result with ${result.stepByStep?.steps?.size ?: 0} steps" }

                var runningEta = departureEtaSeconds
                val legs = result.stepByStep?.steps.orEmpty().mapNotNull { step ->
                    logger.debug {
                        "    Step: from ${step.fromStation} to ${step.toStation}, " +
                            "vehicle: ${step.vehicleStartType}"
                    }

                    // Steps without station coordinates fall back to the journey's own endpoints.
                    val stepFrom = step.fromStationCoordinates?.toGeoPoint() ?: fromPoint
                    val stepTo = step.toStationCoordinates?.toGeoPoint() ?: toPoint

                    // A null or zero subRouteTotalTime means the step has no usable timing, so it
                    // is treated as a walk even when a vehicle type is given.
                    val hasTransitData = step.subRouteTotalTime?.let { it > 0 } == true
                    val isWalking = step.vehicleStartType.equals("walking", ignoreCase = true)
                    val shouldUseTransit = !isWalking && hasTransitData

                    if (shouldUseTransit) {
                        logger.debug { "      Processing as transit leg" }
                        // The start number is preferred; the destination number is the fallback,
                        // and if both are null an empty route number goes to the filter.
                        val routeNumber = step.vehicleStartNr ?: step.vehicleDestinationNr.orEmpty()
                        if (!shouldIncludeRoute(
                                routeNumber = routeNumber,
                                includeSchoolRoutes = includeSchoolRoutes,
                                includeMetropolitanRoutes = includeMetropolitanRoutes,
                                includeNightRoutes = includeNightRoutes,
                            )
                        ) {
                            logger.debug { "      Route '$routeNumber' filtered out by filter settings" }
                            // A filtered-out transit step is only dropped from the legs; the rest
                            // of the result is still built, and the result is kept if any transit
                            // leg remains.
                            return@mapNotNull null
                        }
                        val leg = step.toTransitLeg(
                            fromCoordinates = stepFrom,
                            toCoordinates = stepTo,
                            departureEtaSeconds = runningEta,
                        ) ?: return@mapNotNull null
                        runningEta = leg.arrivalEtaSeconds
                        logger.debug { "      Transit leg added, new runningEta: $runningEta" }
                        leg.leg
                    } else {
                        logger.debug { "      Processing as walk leg" }
                        val leg = step.toWalkLeg(
                            fromCoordinates = stepFrom,
                            toCoordinates = stepTo,
                            departureEtaSeconds = runningEta,
                            walkingDirectionsRepository = walkingDirectionsRepository,
                        )
                        runningEta = leg.arrivalEtaSeconds
                        val legDuration = when (val addedLeg = leg.leg) {
                            is Leg.Walk -> addedLeg.durationSeconds
                            is Leg.Transit -> addedLeg.arrivalEtaSeconds - addedLeg.departureEtaSeconds
                        }
                        logger.debug { "      Walk leg added, new runningEta: $runningEta, duration: ${legDuration}s" }
                        leg.leg
                    }
                }

                if (legs.isEmpty()) {
                    logger.debug { "    Result has no legs, skipping" }
                    return@mapNotNull null
                }

                val hasTransitLeg = legs.any { it is Leg.Transit }
                // Walk-only results are dropped here because the direct walking route is offered
                // separately.
                if (!hasTransitLeg) {
                    logger.debug { "    Result has only walking legs, skipping" }
                    return@mapNotNull null
                }

                // Departure is the first transit leg's departure, not the first walk's start, so a
                // leading walk is not counted in it; with no transit leg it falls back to now.
                val itineraryDeparture = legs.firstNotNullOfOrNull { leg ->
                    when (leg) {
                        is Leg.Walk -> null
                        is Leg.Transit -> leg.departureEtaSeconds
                    }
                } ?: departureEtaSeconds

                // Clamped so arrival never comes before departure, even if leg timings run
                // backwards.
                val itineraryArrival = runningEta.coerceAtLeast(itineraryDeparture)
                // Transfers are counted from result.routes, not from the kept legs; one route
                // gives 0, an empty list is clamped to 0 instead of -1.
                val transfers = (result.routes.size - 1).coerceAtLeast(0)
                val walkDistance = legs.filterIsInstance<Leg.Walk>().sumOf { walk -> walk.distanceMeters.coerceAtLeast(0) }

                val itinerary = Itinerary(
                    legs = legs,
                    departureEtaSeconds = itineraryDeparture,
                    arrivalEtaSeconds = itineraryArrival,
                    transferCount = transfers,
                    walkingDistanceMeters = walkDistance,
                    isTransitJourney = true,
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
            if (itineraries.isNotEmpty()) {
                // The walk-only option is only considered when at least one transit itinerary
                // exists; with none, an empty list is returned and walking is never suggested.
                val earliestTransitDeparture = itineraries.minOf { it.departureEtaSeconds }
                val walkingArrival = departureEtaSeconds + directWalkingRoute.durationSeconds

                logger.debug {
                    "  Earliest API departure: $earliestTransitDeparture, walking arrival: $walkingArrival"
                }

                // Strictly earlier only: for example, departing at 1000 with a 600 s walk arrives
                // at 1600, which beats a first bus at 1700 but not one at 1600.
                if (walkingArrival < earliestTransitDeparture) {
                    logger.debug { "  Walking is faster, prepending walk-only itinerary" }
                    val walkOnlyItinerary = Itinerary(
                        legs = listOf(
                            Leg.Walk(
                                start = fromPoint,
                                end = toPoint,
                                distanceMeters = directWalkingRoute.distanceMeters.coerceAtLeast(0),
                                durationSeconds = directWalkingRoute.durationSeconds.coerceAtLeast(0),
                                points = directWalkingRoute.points,
                            )
                        ),
                        departureEtaSeconds = departureEtaSeconds,
                        arrivalEtaSeconds = walkingArrival,
                        transferCount = 0,
                        walkingDistanceMeters = directWalkingRoute.distanceMeters.coerceAtLeast(0),
                        isTransitJourney = false,
                    )
                    // Return walk-only as first option, then the transit options
                    return listOf(walkOnlyItinerary) + itineraries
                }
            }

            return itineraries
        } catch (e: Exception) {
            // Logged and rethrown unchanged, so callers still see the original exception,
            // including coroutine cancellation.
            logger.error(e) { "GetDirectionUseCase.invoke() - Error occurred" }
            throw e
        }
    }
}
