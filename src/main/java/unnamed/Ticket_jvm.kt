/*
 * Opens an sms: URI to SMS_TICKET carrying the route's short name.
 */
package unnamed

import java.awt.Desktop
import java.net.URI

import ro.callevo.bus.domain.Route

fun buyTicket(route: Route) {
    Desktop
        .getDesktop()
        .browse(URI("sms:$SMS_TICKET?body=${route.routeShortName}"))
}
