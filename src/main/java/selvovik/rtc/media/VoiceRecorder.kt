/*
 * Captures mono 16-bit microphone audio at 44.1 kHz on its own thread and feeds fixed-size chunks
 * to an AAC encoder. start creates a fresh format deferred and buffer channel, then launches the
 * thread. The thread completes the format, pushes encoded buffers, and on exit releases the
 * recorder and encoder and closes the channel. stop clears the running flag and waits for the
 * thread, so a partly read chunk is dropped.
 */
package selvovik.rtc.media

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaFormat
import android.media.MediaRecorder
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import selvovik.rtc.media.codec.Codec
import selvovik.rtc.media.codec.configure

/**
 * Records the microphone in chunks of chunkLenInMs and encodes each chunk to AAC. Every start
 * gives a new compressFormat and compressChannel; stop closes the channel.
 */
class VoiceRecorder private constructor(private val chunkLenInMs: Int) {

    class Builder {
        private var chunkLenInMs = 20

        fun setChunkLenInMs(ms: Int) = apply { chunkLenInMs = ms }

        fun build() = VoiceRecorder(chunkLenInMs)
    }

    /**
     * Completed with the encoder's output format, before its first buffer.
     */
    var compressFormat = CompletableDeferred<MediaFormat>()
        private set

    /**
     * Encoded buffers; when the reader falls behind, the oldest are dropped.
     */
    var compressChannel = Channel<AudioBuffer>(CHANNEL_CAPACITY, BufferOverflow.DROP_OLDEST)
        private set

    /**
     * Written by start and stop on the caller's thread and read by the recording thread.
     */
    @Volatile
    private var recording = false
    private var thread: Thread? = null

    /**
     * Failures to record come through compressFormat and compressChannel.
     */
    fun start() {
        // After the thread has ended on its own, start stays a no-op until stop clears thread.
        if (thread != null) return
        val format = CompletableDeferred<MediaFormat>()
        val channel = Channel<AudioBuffer>(CHANNEL_CAPACITY, BufferOverflow.DROP_OLDEST)
        // Assigned before the thread starts, so whoever reads the properties after start gets this
        // run's deferred and channel.
        compressFormat = format
        compressChannel = channel
        recording = true
        thread = Thread({ record(format, channel) }, "VoiceRecorder").also { it.start() }
    }

    suspend fun stop() {
        val recordThread = thread ?: return
        recording = false
        // The join blocks, so it runs on the IO dispatcher.
        withContext(Dispatchers.IO) { recordThread.join() }
        thread = null
    }

    @SuppressLint("MissingPermission")
    private fun record(format: CompletableDeferred<MediaFormat>, channel: Channel<AudioBuffer>) {
        var record: AudioRecord? = null
        var encoder: Codec? = null
        var cause: Throwable? = null
        try {
            // Integer math: 44100 * 20 / 1000 = 882 frames, so pcm holds 882 * 2 = 1764 bytes.
            val chunkFrames = SAMPLE_RATE * chunkLenInMs / 1000
            val pcm = ByteArray(chunkFrames * FRAME_BYTES)
            val minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
            // The buffer holds at least four chunks, 7056 bytes at 20 ms, or the platform minimum
            // if that is larger.
            record = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                CHANNEL, ENCODING, maxOf(minSize, pcm.size * 4))
            encoder = Codec.createEncoder(MediaFormat.MIMETYPE_AUDIO_AAC)
            encoder.configure(record.format)
            encoder.start()
            record.startRecording()
            var frames = 0L
            while (recording) {
                var read = 0
                while (read < pcm.size && recording) {
                    val n = record.read(pcm, read, pcm.size - read)
                    if (n < 0) throw IllegalStateException("AudioRecord.read failed: $n")
                    read += n
                }
                // Only a stop leaves a chunk short, and that chunk is dropped rather than encoded.
                if (read < pcm.size) break
                // Timestamps come from frames read, not from the clock: the second chunk gets 882
                // * 1,000,000 / 44100 = 20000 µs.
                encoder.queueInput(pcm, frames * 1_000_000 / SAMPLE_RATE, 0)
                frames += chunkFrames
                // trySend never suspends; with DROP_OLDEST, the oldest buffer is dropped when 64
                // are already waiting.
                encoder.drain(0, onFormat = { format.complete(it) }) { bytes, info ->
                    channel.trySend(AudioBuffer(bytes, info.presentationTimeUs, info.flags))
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "recording failed", e)
            cause = e
        } finally {
            record?.let {
                /**
                 * Only an initialized AudioRecord can be stopped; release runs either way.
                 */
                if (it.state == AudioRecord.STATE_INITIALIZED) it.stop()
                it.release()
            }
            encoder?.release()
            // Has no effect if the format already arrived; otherwise waiters get the failure, or a
            // plain stop.
            format.completeExceptionally(cause ?: IllegalStateException("Recorder stopped"))
            // A null cause closes the channel normally; a failure is rethrown to its readers.
            channel.close(cause)
        }
    }

    private companion object {
        const val TAG = "VoiceRecorder"
        const val SAMPLE_RATE = 44100
        const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val FRAME_BYTES = 2
        const val CHANNEL_CAPACITY = 64
    }
}
