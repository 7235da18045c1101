/*
 * Holds one audio chunk's bytes, presentation time in microseconds and MediaCodec flags, with a
 * readable string form.
 */
package selvovik.rtc.media

import android.media.MediaCodec

class AudioBuffer(
	val buffer: ByteArray,
	val ptsUs: Long,
	val flags: Int
)
{
	override fun toString(): String
	{
		val bufferFlags = buildString {
			// The whole flags value must equal one constant, so key frame plus end of stream (1 or
			// 4 = 5) prints as BUFFER_FLAG_NONE (5).
			when (flags)
			{
				MediaCodec.BUFFER_FLAG_KEY_FRAME -> append("BUFFER_FLAG_KEY_FRAME ($flags)")
				MediaCodec.BUFFER_FLAG_CODEC_CONFIG -> append("BUFFER_FLAG_CODEC_CONFIG ($flags)")
				MediaCodec.BUFFER_FLAG_END_OF_STREAM -> append("BUFFER_FLAG_END_OF_STREAM ($flags)")
				MediaCodec.BUFFER_FLAG_PARTIAL_FRAME -> append("BUFFER_FLAG_PARTIAL_FRAME ($flags)")
				MediaCodec.BUFFER_FLAG_DECODE_ONLY -> append("BUFFER_FLAG_DECODE_ONLY ($flags)")
				else -> append("BUFFER_FLAG_NONE ($flags)")
			}
		}
		return "AudioBuffer(buffer.size=${buffer.size}, ptsUs=$ptsUs, flags=$bufferFlags)"
	}
}
