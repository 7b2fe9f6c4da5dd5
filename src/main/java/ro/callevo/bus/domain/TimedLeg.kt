package ro.callevo.bus.domain

/**
 * Pairs a leg with an arrival estimate expressed in whole seconds.
 */
private data class TimedLeg(val leg: Leg, val arrivalEtaSeconds: Int)
