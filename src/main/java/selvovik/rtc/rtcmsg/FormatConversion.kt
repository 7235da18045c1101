/*
 * Converts between Android MediaFormat and the Format sent to the peer: the sender reads its
 * encoder's format, and the receiver rebuilds a MediaFormat to configure its decoder.
 */
package selvovik.rtc.rtcmsg

import android.media.MediaFormat
import java.nio.ByteBuffer

/**
 * The stream format to send to the peer: MIME, size, sample rate and channels, and the
 * codec-specific data (csd-0, csd-1, ...).
 */
fun MediaFormat.toRTCFormat(): RTCMessage.Format {
    // A missing key becomes 0, such as the width in an audio format.
    fun int(key: String) = if (containsKey(key)) getInteger(key) else 0
    // Takes csd-0, csd-1 and so on up to the first missing index; duplicate lets the bytes be
    // copied without moving the position of the format's own buffer.
    val csd = generateSequence(0) { it + 1 }
        .map { "csd-$it" }
        .takeWhile { containsKey(it) }
        .map { key -> getByteBuffer(key)!!.duplicate().let { ByteArray(it.remaining()).apply { it.get(this) } } }
        .toList()
    return RTCMessage.Format(
        getString(MediaFormat.KEY_MIME)!!,
        int(MediaFormat.KEY_WIDTH),
        int(MediaFormat.KEY_HEIGHT),
        int(MediaFormat.KEY_SAMPLE_RATE),
        int(MediaFormat.KEY_CHANNEL_COUNT),
        csd
    )
}

/** The MediaFormat a decoder of the peer's stream is configured with. */
fun RTCMessage.Format.toMediaFormat(): MediaFormat {
    val format = if (isVideo) {
        MediaFormat.createVideoFormat(mime, width, height)
    } else {
        MediaFormat.createAudioFormat(mime, sampleRate, channelCount)
    }
    csd.forEachIndexed { i, bytes -> format.setByteBuffer("csd-$i", ByteBuffer.wrap(bytes.copyOf())) }
    return format
}
