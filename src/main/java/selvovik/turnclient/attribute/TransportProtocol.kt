/*
 * Lists candidate transports with the protocol number sent in REQUESTED-TRANSPORT.
 */
package selvovik.turnclient.attribute

/**
 * Transport of a candidate, and the protocol number a REQUESTED-TRANSPORT attribute carries.
 */
enum class TransportProtocol(val number: Int) {
    UDP(17)
}
