/*
 * Defines the datagram protocol between two RTC peers and its binary form. encode writes a
 * one-byte tag and then the fields, big-endian, through a DataOutputStream; decode reads the tag
 * and rebuilds the matching class, answering null for unknown tags or truncated data. Reliable
 * nests a complete encoded message after its seq, so the wrapped control message keeps its own
 * tag. Sample is never sent itself: fragments cuts it into Fragment messages that each fit one
 * datagram.
 */
package selvovik.rtc.rtcmsg

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

/**
 * The messages two RTCs exchange, one a datagram: connectivity checks, acknowledged control
 * messages (a stream's [Format], [Close]) and the pieces of media samples.
 */
sealed class RTCMessage {

    /** A connectivity check along one candidate pair, or its answer. */
    class Check(val id: Long, val isAnswer: Boolean) : RTCMessage()

    /** A control [message] sent again until the peer answers with an [Ack] of its [seq]. */
    class Reliable(val seq: Int, val message: RTCMessage) : RTCMessage()

    /**
     * Confirms receipt of the Reliable message with the same seq, so its sender can stop resending
     * it.
     */
    class Ack(val seq: Int) : RTCMessage()

    /** The format of a stream: what the peer needs to set up its decoder. */
    class Format(
        val mime: String,
        val width: Int,
        val height: Int,
        val sampleRate: Int,
        val channelCount: Int,
        val csd: List<ByteArray>
    ) : RTCMessage() {
        /**
         * Any MIME type not starting with video/ counts as audio, and this decides which
         * MediaFormat factory toMediaFormat uses.
         */
        val isVideo: Boolean get() = mime.startsWith("video/")

        /**
         * Compares csd by content, because ByteArray equality is identity; two formats decoded
         * from separate datagrams with the same bytes are therefore equal.
         */
        override fun equals(other: Any?): Boolean = other is Format && mime == other.mime &&
            width == other.width && height == other.height && sampleRate == other.sampleRate &&
            channelCount == other.channelCount && csd.size == other.csd.size &&
            csd.indices.all { csd[it].contentEquals(other.csd[it]) }

        /**
         * Leaves csd out, so formats that are equal under equals still get equal hashes.
         */
        override fun hashCode(): Int = mime.hashCode() * 31 + width * 17 + height * 13 + sampleRate * 7 + channelCount

        override fun toString(): String =
            "Format($mime, ${width}x$height, $sampleRate Hz, $channelCount ch, csd ${csd.map { it.size }})"
    }

    /** The end of the peer connection. */
    object Close : RTCMessage()

    /** One piece of sample [seq] of a track, [index] of [count]; each piece carries the sample's pts and flags. */
    class Fragment(
        val track: Int,
        val seq: Int,
        val index: Int,
        val count: Int,
        val ptsUs: Long,
        val flags: Int,
        val chunk: ByteArray
    ) : RTCMessage()

    /** A media sample: one encoded frame with its presentation time and MediaCodec buffer flags. */
    class Sample(val ptsUs: Long, val flags: Int, val buffer: ByteArray) {
        /** The sample cut into datagram-sized fragments. */
        fun fragments(track: Int, seq: Int): List<Fragment> {
            // Ceiling division with at least one piece: 2500 bytes give (2500 + 1199) / 1200 = 3
            // fragments of 1200, 1200 and 100 bytes, and an empty buffer still gives one empty
            // fragment.
            val count = maxOf(1, (buffer.size + MAX_CHUNK - 1) / MAX_CHUNK)
            return List(count) { index ->
                val chunk = buffer.copyOfRange(index * MAX_CHUNK, minOf(buffer.size, (index + 1) * MAX_CHUNK))
                Fragment(track, seq, index, count, ptsUs, flags, chunk)
            }
        }

        override fun toString(): String = "Sample(ptsUs=$ptsUs, flags=$flags, size=${buffer.size})"
    }

    fun encode(): ByteArray {
        val bytes = ByteArrayOutputStream()
        write(DataOutputStream(bytes))
        return bytes.toByteArray()
    }

    private fun write(out: DataOutputStream) {
        when (this) {
            is Check -> out.apply { writeByte(CHECK); writeLong(id); writeBoolean(isAnswer) }
            is Reliable -> {
                out.writeByte(RELIABLE)
                out.writeInt(seq)
                message.write(out)
            }
            is Ack -> out.apply { writeByte(ACK); writeInt(seq) }
            is Format -> out.apply {
                writeByte(FORMAT)
                writeUTF(mime)
                writeInt(width)
                writeInt(height)
                writeInt(sampleRate)
                writeInt(channelCount)
                // The csd count gets only one byte and is read back unsigned, so it ranges from 0
                // to 255.
                writeByte(csd.size)
                csd.forEach { writeInt(it.size); write(it) }
            }
            is Close -> out.writeByte(CLOSE)
            is Fragment -> out.apply {
                // The header takes 22 bytes (tag, track, seq, index, count, pts and flags), so a
                // full 1200-byte chunk makes a 1222-byte datagram.
                writeByte(FRAGMENT)
                writeByte(track)
                writeInt(seq)
                writeShort(index)
                writeShort(count)
                writeLong(ptsUs)
                writeInt(flags)
                // The chunk has no length prefix, because the decoder takes every remaining byte;
                // a Fragment must therefore end its datagram.
                write(chunk)
            }
        }
    }

    companion object {
        /** The most sample bytes one datagram carries. */
        const val MAX_CHUNK = 1200

        /**
         * Tags are written as single bytes and read with readUnsignedByte, so they match these
         * values as 128 to 133 rather than as negative bytes.
         */
        private const val CHECK = 0x80
        private const val RELIABLE = 0x81
        private const val ACK = 0x82
        private const val FORMAT = 0x83
        private const val CLOSE = 0x84
        private const val FRAGMENT = 0x85

        /** Decodes one datagram; anything that is no RTCMessage answers null. */
        fun decode(data: ByteArray): RTCMessage? = try {
            // Truncated data raises EOFException, which is an IOException, so decoding answers
            // null instead of throwing.
            read(DataInputStream(data.inputStream()))
        } catch (e: IOException) {
            null
        }

        private fun read(input: DataInputStream): RTCMessage? = when (input.readUnsignedByte()) {
            CHECK -> Check(input.readLong(), input.readBoolean())
            // A Reliable that wraps an unknown message decodes to null as a whole.
            RELIABLE -> input.readInt().let { seq -> read(input)?.let { Reliable(seq, it) } }
            ACK -> Ack(input.readInt())
            FORMAT -> Format(
                input.readUTF(), input.readInt(), input.readInt(), input.readInt(), input.readInt(),
                List(input.readUnsignedByte()) { ByteArray(input.readInt()).also { input.readFully(it) } }
            )
            CLOSE -> Close
            FRAGMENT -> Fragment(
                input.readUnsignedByte(), input.readInt(), input.readUnsignedShort(), input.readUnsignedShort(),
                input.readLong(), input.readInt(), input.readBytes()
            )
            else -> null
        }
    }
}
