/*
 * Builds AAC Low Complexity settings from an Android AudioFormat, copying its sample rate, channel
 * count and PCM encoding and fixing the bit rate at 36000 bits per second. One function passes
 * them to the codec, the other returns them.
 */
package selvovik.rtc.media.codec

import android.media.AudioFormat
import android.media.MediaCodecInfo
import android.media.MediaFormat
import java.io.IOException

/**
 * Configures codec with AudioFormat
 */
@Throws(IOException::class)
fun Codec.configure(format: AudioFormat) {
    val mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
        format.sampleRate,
        format.channelCount)
    mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
        MediaCodecInfo.CodecProfileLevel.AACObjectLC)
    mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 36000)
    // Tells the encoder the sample layout of its PCM input, such as 16-bit integer or float.
    mediaFormat.setInteger(MediaFormat.KEY_PCM_ENCODING, format.encoding)
    // Calls the receiver's configure(MediaFormat) member, not this extension, because the argument
    // type differs.
    this.configure(mediaFormat)
}

fun createAudioMediaFormat(audioFormat: AudioFormat): MediaFormat {
    val format = MediaFormat.createAudioFormat(
        MediaFormat.MIMETYPE_AUDIO_AAC,
        audioFormat.sampleRate,
        audioFormat.channelCount)

    format.setInteger(
        MediaFormat.KEY_AAC_PROFILE,
        MediaCodecInfo.CodecProfileLevel.AACObjectLC)

    format.setInteger(MediaFormat.KEY_BIT_RATE, 36000)
    format.setInteger(MediaFormat.KEY_PCM_ENCODING, audioFormat.encoding)
    return format
}
