/*
 * Holds one side's candidate address, port, protocol, type and priority; each type carries its
 * type preference, with host highest at 126 and relay lowest at 0.
 */
package selvovik.turnclient

import selvovik.turnclient.attribute.TransportProtocol

/**
 * An ICE candidate: a transport address of one side, its type and priority (RFC 8445).
 */
data class ICECandidate(
    val ip: String,
    val port: Int,
    val type: CandidateType,
    val priority: Long,
    val protocol: TransportProtocol
) {
    /** Candidate types, each with its type preference. */
    enum class CandidateType(val preference: Int) {
        HOST(126),
        PRFLX(110),
        SRFLX(100),
        RELAY(0)
    }
}
