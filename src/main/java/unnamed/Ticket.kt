/*
 * Holds the number that ticket SMS messages are sent to.
 */
package unnamed

const val SMS_TICKET = "7479"
