/*
 * Models STUN and TURN attributes and converts each one between its object form and its value
 * bytes; the type and length header around a value is left to the caller. encodeValue picks the
 * byte layout by subclass, and decode maps a type number back to a subclass, keeping unrecognised
 * types as Unknown with their raw bytes. Address attributes are XOR'ed with the magic cookie and
 * the message's transaction id, so both directions need that id.
 */
package selvovik.turnclient.attribute

import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer

/**
 * The STUN / TURN attributes this client writes and reads (RFC 5389, RFC 5766). Others are kept as
 * [Unknown].
 */
sealed class Attribute(val type: Int) {
    class XorMappedAddress(val address: InetSocketAddress) : Attribute(XOR_MAPPED_ADDRESS)
    class XorRelayedAddress(val address: InetSocketAddress) : Attribute(XOR_RELAYED_ADDRESS)
    class XorPeerAddress(val address: InetSocketAddress) : Attribute(XOR_PEER_ADDRESS)
    /**
     * Encoded as four bytes; decode reads them unsigned, so a decoded lifetime is never negative.
     */
    class Lifetime(val seconds: Long) : Attribute(LIFETIME)
    /**
     * Encoded as the 16-bit number followed by two zero bytes.
     */
    class ChannelNumber(val number: Int) : Attribute(CHANNEL_NUMBER)
    /**
     * Encoded as the protocol number followed by three zero bytes.
     */
    class RequestedTransport(val protocol: TransportProtocol) : Attribute(REQUESTED_TRANSPORT)
    class Username(val value: String) : Attribute(USERNAME)
    class Realm(val value: String) : Attribute(REALM)
    class Nonce(val value: String) : Attribute(NONCE)
    class MessageIntegrity(val hmac: ByteArray) : Attribute(MESSAGE_INTEGRITY)
    /**
     * On the wire the code is split into a class and a number: 438 is written as class 4 and
     * number 38, and decode rebuilds it as 4 * 100 + 38.
     */
    class ErrorCode(val code: Int, val reason: String) : Attribute(ERROR_CODE)
    class Data(val data: ByteArray) : Attribute(DATA)
    /**
     * Keeps the raw value so it can be encoded back unchanged.
     */
    class Unknown(type: Int, val value: ByteArray) : Attribute(type)

    /** The value of this attribute; [transactionId] is needed by the XOR'ed addresses. */
    fun encodeValue(transactionId: ByteArray): ByteArray = when (this) {
        is XorMappedAddress -> encodeXorAddress(address, transactionId)
        is XorRelayedAddress -> encodeXorAddress(address, transactionId)
        is XorPeerAddress -> encodeXorAddress(address, transactionId)
        is Lifetime -> ByteBuffer.allocate(4).putInt(seconds.toInt()).array()
        is ChannelNumber -> ByteBuffer.allocate(4).putShort(number.toShort()).array()
        is RequestedTransport -> byteArrayOf(protocol.number.toByte(), 0, 0, 0)
        is Username -> value.toByteArray()
        is Realm -> value.toByteArray()
        is Nonce -> value.toByteArray()
        is MessageIntegrity -> hmac
        is ErrorCode -> ByteBuffer.allocate(4 + reason.toByteArray().size)
            .putShort(0).put((code / 100).toByte()).put((code % 100).toByte())
            .put(reason.toByteArray()).array()
        is Data -> data
        is Unknown -> value
    }

    companion object {
        const val USERNAME = 0x0006
        const val MESSAGE_INTEGRITY = 0x0008
        const val ERROR_CODE = 0x0009
        const val CHANNEL_NUMBER = 0x000C
        const val LIFETIME = 0x000D
        const val XOR_PEER_ADDRESS = 0x0012
        const val DATA = 0x0013
        const val REALM = 0x0014
        const val NONCE = 0x0015
        const val XOR_RELAYED_ADDRESS = 0x0016
        const val REQUESTED_TRANSPORT = 0x0019
        const val XOR_MAPPED_ADDRESS = 0x0020

        /**
         * The fixed STUN magic cookie; its high 16 bits, 0x2112, mask the port.
         */
        const val MAGIC_COOKIE = 0x2112A442

        fun decode(type: Int, value: ByteArray, transactionId: ByteArray): Attribute = when (type) {
            XOR_MAPPED_ADDRESS -> XorMappedAddress(decodeXorAddress(value, transactionId))
            XOR_RELAYED_ADDRESS -> XorRelayedAddress(decodeXorAddress(value, transactionId))
            XOR_PEER_ADDRESS -> XorPeerAddress(decodeXorAddress(value, transactionId))
            LIFETIME -> Lifetime(ByteBuffer.wrap(value).int.toLong() and 0xFFFFFFFFL)
            CHANNEL_NUMBER -> ChannelNumber(ByteBuffer.wrap(value).short.toInt() and 0xFFFF)
            USERNAME -> Username(String(value))
            REALM -> Realm(String(value))
            NONCE -> Nonce(String(value))
            MESSAGE_INTEGRITY -> MessageIntegrity(value)
            // Only the low three bits of byte 2 give the hundreds digit, and the reason phrase is
            // everything after the four-byte header.
            ERROR_CODE -> ErrorCode(
                (value[2].toInt() and 7) * 100 + (value[3].toInt() and 0xFF),
                String(value, 4, value.size - 4)
            )
            DATA -> Data(value)
            else -> Unknown(type, value)
        }

        /** The cookie followed by the transaction id: what an address is XOR'ed with. */
        private fun xorMask(transactionId: ByteArray): ByteArray =
            ByteBuffer.allocate(16).putInt(MAGIC_COOKIE).put(transactionId).array()

        /**
         * The layout is a zero byte, family 1 for a 4-byte address or 2 otherwise, the port XOR
         * 0x2112, and then each address byte XOR the mask. Port 5000 (0x1388) is written as
         * 0x329A; an IPv4 address is masked by the cookie alone, an IPv6 address by the cookie and
         * the 12-byte transaction id.
         */
        private fun encodeXorAddress(address: InetSocketAddress, transactionId: ByteArray): ByteArray {
            val ip = address.address.address
            val mask = xorMask(transactionId)
            val out = ByteBuffer.allocate(4 + ip.size)
            out.put(0).put(if (ip.size == 4) 1 else 2)
            out.putShort((address.port xor (MAGIC_COOKIE ushr 16)).toShort())
            ip.forEachIndexed { i, b -> out.put((b.toInt() xor mask[i].toInt()).toByte()) }
            return out.array()
        }

        /**
         * Reverses the encoding: family byte 1 means 4 address bytes and anything else means 16,
         * and because XOR undoes itself, masking again gives back the plain port and address.
         */
        private fun decodeXorAddress(value: ByteArray, transactionId: ByteArray): InetSocketAddress {
            val mask = xorMask(transactionId)
            val port = ((value[2].toInt() and 0xFF shl 8) or (value[3].toInt() and 0xFF)) xor (MAGIC_COOKIE ushr 16)
            val ip = ByteArray(if (value[1].toInt() == 1) 4 else 16) { i ->
                (value[4 + i].toInt() xor mask[i].toInt()).toByte()
            }
            return InetSocketAddress(InetAddress.getByAddress(ip), port)
        }
    }
}
