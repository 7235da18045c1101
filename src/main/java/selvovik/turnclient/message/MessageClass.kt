/*
 * These bits are split around the method bits when the message type is encoded and decoded.
 */
package selvovik.turnclient.message

/**
 * The four STUN message classes, with their two class bits (C1, C0) as a number.
 */
enum class MessageClass(val bits: Int) {
    REQUEST(0),
    INDICATION(1),
    SUCCESS_RESPONSE(2),
    ERROR_RESPONSE(3)
}
