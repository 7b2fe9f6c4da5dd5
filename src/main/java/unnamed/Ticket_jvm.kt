package unnamed

import java.awt.Desktop
import java.net.URI

import ro.callevo.bus.domain.Route

/**
 * Hands an sms: URI with the route's short name as body to the desktop browser. Opening it may
 * fail (no sms handler, Desktop unsupported); such failures are ignored.
 */
fun buyTicket(route: Route) {
    runCatching {
        Desktop
            .getDesktop()
            .browse(URI("sms:$SMS_TICKET&body=${route.routeShortName}"))
    }
}
