/*
 * Collects a channel number, peer address, realm and nonce through chained setters, and build
 * turns them into a ChannelBind request Message. The setters return the builder, so calls chain in
 * any order, and only the peer address is required. Realm and nonce come from an earlier server
 * response. While either is null, the request carries no credentials. Once both are set, build
 * adds username, realm and nonce and asks key for the realm's key, which signs the message when it
 * is encoded.
 */
package selvovik.turnclient.message

import selvovik.turnclient.attribute.Attribute
import java.net.InetSocketAddress

/**
 * Builds a ChannelBind request, signed with the long-term [key] of the realm once a realm and nonce
 * are known (unsigned before).
 */
class ChannelBindRequestBuilder(private val username: String, private val key: (String) -> ByteArray) {
    private var channelNumber = 0
    private var peerAddress: InetSocketAddress? = null
    private var nonce: String? = null
    private var realm: String? = null

    fun setChannelNumber(number: Int) = apply { channelNumber = number }
    fun setPeerAddress(address: InetSocketAddress) = apply { peerAddress = address }
    fun setNonce(nonce: String?) = apply { this.nonce = nonce }
    fun setRealm(realm: String?) = apply { this.realm = realm }

    fun build(): Message {
        val peer = requireNotNull(peerAddress) { "No peer address" }
        val attributes = mutableListOf<Attribute>(
            Attribute.ChannelNumber(channelNumber),
            Attribute.XorPeerAddress(peer)
        )
        // Local copies let the null checks smart-cast the mutable fields.
        val realm = realm
        val nonce = nonce
        if (realm == null || nonce == null) return Message(MessageClass.REQUEST, Method.CHANNEL_BIND, attributes)
        attributes += listOf(Attribute.Username(username), Attribute.Realm(realm), Attribute.Nonce(nonce))
        return Message(MessageClass.REQUEST, Method.CHANNEL_BIND, attributes, key = key(realm))
    }
}
