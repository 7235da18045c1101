/*
 * Wraps a MediaCodec encoder or decoder in a small synchronous API. The call order is configure,
 * optionally take an input surface, start, push whole byte arrays with queueInput, pull results
 * with drain, and finally release. Input and output use dequeue calls with timeouts, so each call
 * blocks its thread for at most about that long. Each user drives its codec from a single thread.
 */
package selvovik.rtc.media.codec

import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface

/**
 * A MediaCodec used in synchronous mode by one thread at a time.
 */
class Codec private constructor(private val codec: MediaCodec, private val isEncoder: Boolean) {

    fun configure(format: MediaFormat, surface: Surface? = null) {
        // Only an encoder passes CONFIGURE_FLAG_ENCODE. A decoder renders to surface when one is
        // given.
        val flags = if (isEncoder) MediaCodec.CONFIGURE_FLAG_ENCODE else 0
        codec.configure(format, surface, null, flags)
    }

    /**
     * The surface an encoder takes its frames from, between configure and start. Null where the
     * host gives none.
     */
    fun createInputSurface(): Surface? = codec.createInputSurface()

    fun start() = codec.start()

    /**
     * Queues the whole array as one input buffer. False when no input buffer frees up in
     * timeoutUs, and the data is dropped.
     */
    fun queueInput(data: ByteArray, ptsUs: Long, flags: Int, timeoutUs: Long = TIMEOUT_US): Boolean {
        val index = codec.dequeueInputBuffer(timeoutUs)
        // A negative index means no input buffer freed within the timeout.
        if (index < 0) return false
        val buffer = codec.getInputBuffer(index)!!
        buffer.clear()
        // ByteBuffer.put throws when data is larger than the buffer's capacity.
        buffer.put(data)
        codec.queueInputBuffer(index, 0, data.size, ptsUs, flags)
        return true
    }

    /**
     * Takes every output that is ready, waiting timeoutUs for the first: a new output format goes
     * to onFormat, each buffer's bytes to onOutput (not read when onOutput is null), and the
     * buffer is rendered onto the configured surface when render is true.
     */
    fun drain(
        timeoutUs: Long,
        render: Boolean = false,
        onFormat: (MediaFormat) -> Unit = {},
        onOutput: ((ByteArray, MediaCodec.BufferInfo) -> Unit)? = null
    ) {
        // Only the first dequeue waits. After it, a timeout of 0 collects whatever is ready and
        // returns at the first INFO_TRY_AGAIN_LATER: for example, drain(10_000) with two buffers
        // ready takes both and then returns at once.
        var timeout = timeoutUs
        while (true) {
            val info = MediaCodec.BufferInfo()
            val index = codec.dequeueOutputBuffer(info, timeout)
            timeout = 0
            // Any other negative code falls through, and the loop dequeues again.
            when {
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> return
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> onFormat(codec.outputFormat)
                index >= 0 -> {
                    if (onOutput != null) {
                        val buffer = codec.getOutputBuffer(index)!!
                        // Position and limit narrow the buffer to the valid bytes, so get copies
                        // exactly info.size bytes.
                        buffer.position(info.offset)
                        buffer.limit(info.offset + info.size)
                        val bytes = ByteArray(info.size)
                        buffer.get(bytes)
                        onOutput(bytes, info)
                    }
                    // Always released, even when not read, so the codec can reuse the buffer.
                    codec.releaseOutputBuffer(index, render)
                }
            }
        }
    }

    fun release() {
        // stop throws when the codec never started; it is freed all the same.
        runCatching { codec.stop() }
        codec.release()
    }

    companion object {
        /**
         * 10 ms per dequeue wait.
         */
        const val TIMEOUT_US = 10_000L

        fun createEncoder(mime: String) = Codec(MediaCodec.createEncoderByType(mime), true)

        fun createDecoder(mime: String) = Codec(MediaCodec.createDecoderByType(mime), false)
    }
}
