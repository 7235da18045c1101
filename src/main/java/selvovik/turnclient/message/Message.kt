/*
 * Encodes and decodes STUN messages in the RFC 5389 layout: a 20-byte header, then attributes,
 * each with a type, a length and a value padded to four bytes. Outgoing messages get a
 * MESSAGE-INTEGRITY attribute at encode time when a long-term key is given. Incoming bytes are
 * checked with isStun, then decoded. The transaction id is passed to every attribute's encoder and
 * decoder.
 */
package selvovik.turnclient.message

import selvovik.turnclient.attribute.Attribute
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * A STUN message (RFC 5389): class, method, transaction id and attributes, and the long-term key
 * that signs it (none for an unauthenticated one).
 */
class Message(
    val msgClass: MessageClass,
    val method: Method,
    val attributes: List<Attribute>,
    val transactionId: ByteArray = newTransactionId(),
    private val key: ByteArray? = null
) {
    /**
     * Returns the first attribute of type T, so a repeated attribute yields its first occurrence,
     * and returns null when there is none.
     */
    inline fun <reified T : Attribute> attribute(): T? = attributes.firstOrNull { it is T } as T?

    /**
     * Encodes the message; with a key a MESSAGE-INTEGRITY attribute is appended, computed over
     * everything before it.
     */
    fun encode(): ByteArray {
        val body = ByteBuffer.allocate(attributes.sumOf { 4 + padded(it.encodeValue(transactionId).size) } + 24)
        attributes.forEach { attribute ->
            val value = attribute.encodeValue(transactionId)
            body.putShort(attribute.type.toShort()).putShort(value.size.toShort()).put(value)
            repeat(padded(value.size) - value.size) { body.put(0) }
        }
        // The length field already counts MESSAGE-INTEGRITY (4 header bytes plus a 20-byte HMAC)
        // before the HMAC is computed, because the HMAC covers a header that shows this final
        // length.
        val length = body.position() + if (key != null) 24 else 0
        val out = ByteBuffer.allocate(20 + length)
        out.putShort(messageType().toShort()).putShort(length.toShort())
            .putInt(Attribute.MAGIC_COOKIE).put(transactionId)
            .put(body.array(), 0, body.position())
        if (key != null) {
            // The HMAC-SHA1 covers the header and every attribute written so far, but not the
            // integrity attribute itself.
            val hmac = hmacSha1(key, out.array(), out.position())
            out.putShort(Attribute.MESSAGE_INTEGRITY.toShort()).putShort(20).put(hmac)
        }
        return out.array()
    }

    /**
     * Interleaves method and class bits into the 14-bit type: M4-M6 shift up one bit and M7-M11
     * two bits, leaving bit 4 for C0 and bit 8 for C1. For example, CHANNEL_BIND (0x009) as
     * SUCCESS_RESPONSE gives 0x0109.
     */
    private fun messageType(): Int {
        val m = method.code
        val c = msgClass.bits
        return (m and 0x000F) or ((m and 0x0070) shl 1) or ((m and 0x0F80) shl 2) or
            ((c and 1) shl 4) or ((c and 2) shl 7)
    }

    override fun toString(): String = "Message($msgClass $method, ${attributes.map { it::class.simpleName }})"

    companion object {
        private val random = SecureRandom()

        fun newTransactionId(): ByteArray = ByteArray(12).also { random.nextBytes(it) }

        /** True when [data] starts like a STUN message (first two bits zero and the magic cookie). */
        fun isStun(data: ByteArray, length: Int): Boolean =
            length >= 20 && data[0].toInt() and 0xC0 == 0 &&
                ByteBuffer.wrap(data, 4, 4).int == Attribute.MAGIC_COOKIE

        /** Decodes a STUN message; unknown methods answer null. */
        fun decode(data: ByteArray, length: Int): Message? {
            val buffer = ByteBuffer.wrap(data, 0, length)
            // Masks off the top two bits, which isStun requires to be zero.
            val type = buffer.short.toInt() and 0x3FFF
            val bodyLength = buffer.short.toInt() and 0xFFFF
            buffer.int
            val transactionId = ByteArray(12).also { buffer.get(it) }
            // Reverses messageType: 0x0109 gives method 0x009 and class bits 2, a success
            // response.
            val methodCode = (type and 0x000F) or ((type shr 1) and 0x0070) or ((type shr 2) and 0x0F80)
            val method = Method.entries.firstOrNull { it.code == methodCode } ?: return null
            val classBits = ((type shr 4) and 1) or ((type shr 7) and 2)
            val msgClass = MessageClass.entries.first { it.bits == classBits }
            val attributes = mutableListOf<Attribute>()
            // Parsing stops at the declared body length or at the bytes received, whichever is
            // shorter. An attribute whose length runs past that point ends the loop, and the
            // attributes already read are kept.
            val end = minOf(20 + bodyLength, length)
            while (buffer.position() + 4 <= end) {
                val attrType = buffer.short.toInt() and 0xFFFF
                val attrLength = buffer.short.toInt() and 0xFFFF
                if (buffer.position() + attrLength > end) break
                val value = ByteArray(attrLength).also { buffer.get(it) }
                // Skips padding to the next four-byte boundary, clamped to end so a truncated
                // final pad does not throw.
                buffer.position(minOf(buffer.position() + padded(attrLength) - attrLength, end))
                attributes += Attribute.decode(attrType, value, transactionId)
            }
            return Message(msgClass, method, attributes, transactionId)
        }

        /** The long-term credential key: MD5(username:realm:password). */
        fun longTermKey(username: String, realm: String, password: String): ByteArray =
            MessageDigest.getInstance("MD5").digest("$username:$realm:$password".toByteArray())

        private fun hmacSha1(key: ByteArray, data: ByteArray, length: Int): ByteArray =
            Mac.getInstance("HmacSHA1").run {
                init(SecretKeySpec(key, "HmacSHA1"))
                update(data, 0, length)
                doFinal()
            }

        /**
         * Rounds up to a multiple of four: 0 stays 0, 5 becomes 8, 8 stays 8.
         */
        private fun padded(size: Int) = (size + 3) and 3.inv()
    }
}
