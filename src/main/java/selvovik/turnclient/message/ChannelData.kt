/*
 * Frames application data as TURN ChannelData: encode writes a four-byte header, then the bytes.
 * The companion tells ChannelData apart from STUN by the first byte, then parses it back.
 */
package selvovik.turnclient.message

import java.nio.ByteBuffer

/**
 * A ChannelData message (RFC 5766 section 11.4): channel number, length and the application data.
 */
class ChannelData(val channelNumber: Int, val data: ByteArray) {
    fun encode(): ByteArray = ByteBuffer.allocate(4 + data.size)
        .putShort(channelNumber.toShort()).putShort(data.size.toShort()).put(data).array()

    companion object {
        /** True when [data] starts with a channel number (0x4000 through 0x7FFF). */
        fun isChannelData(data: ByteArray, length: Int): Boolean =
            length >= 4 && data[0].toInt() and 0xC0 == 0x40

        fun decode(data: ByteArray, length: Int): ChannelData? {
            val buffer = ByteBuffer.wrap(data, 0, length)
            val number = buffer.short.toInt() and 0xFFFF
            val size = buffer.short.toInt() and 0xFFFF
            // A declared size larger than the bytes received gives null. Bytes past the declared
            // size are ignored.
            if (size > buffer.remaining()) return null
            return ChannelData(number, ByteArray(size).also { buffer.get(it) })
        }
    }
}
