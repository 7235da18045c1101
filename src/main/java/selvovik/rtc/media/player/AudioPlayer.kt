/*
 * Plays one audio stream. startPlayback creates and starts a decoder, each queued buffer is fed to
 * it and any decoded PCM is written to an AudioTrack, and stop releases both and closes the
 * command queue. An actor on the IO dispatcher runs the commands in order, so the decoder and
 * track are only touched there. The track is created when the decoder first reports its output
 * format rather than up front, and it is replaced if that format changes.
 */
package selvovik.rtc.media.player

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaFormat
import android.util.Log
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import selvovik.rtc.media.Actor
import selvovik.rtc.media.AudioBuffer
import selvovik.rtc.media.codec.Codec

/**
 * Decodes the buffers of an audio stream of the given format and plays the PCM on an AudioTrack.
 * Calls return at once; the work runs in order on a background thread.
 */
class AudioPlayer(private val format: MediaFormat) {

    private sealed interface Command {
        object Start : Command
        class Queue(val buffer: AudioBuffer) : Command
        object Stop : Command
    }

    private var decoder: Codec? = null
    private var track: AudioTrack? = null

    private val actor = object : Actor<Command>(Dispatchers.IO) {
        override suspend fun onNextAction(action: Command) {
            try {
                when (action) {
                    Command.Start -> start()
                    is Command.Queue -> decode(action.buffer)
                    Command.Stop -> {
                        release()
                        close()
                    }
                }
            } catch (e: Exception) {
                // A failing command is logged, and the next command still runs.
                Log.e(TAG, "$action failed", e)
            }
        }
    }

    fun startPlayback() {
        actor.trySend(Command.Start)
    }

    /**
     * A buffer queued while the queue is full is dropped.
     */
    fun queueAudioBuffer(buffer: AudioBuffer) {
        actor.trySend(Command.Queue(buffer))
    }

    fun stop() {
        actor.trySend(Command.Stop)
    }

    private fun start() {
        // A second start while a decoder exists is ignored.
        if (decoder != null) return
        // The stream's format must name its MIME type; otherwise the !! throws and the actor logs
        // the failure.
        decoder = Codec.createDecoder(format.getString(MediaFormat.KEY_MIME)!!).apply {
            configure(format)
            start()
        }
    }

    private fun decode(buffer: AudioBuffer) {
        // Buffers that arrive before start or after stop are ignored.
        val codec = decoder ?: return
        // When no input buffer frees within TIMEOUT_US, the buffer is dropped, but the drain below
        // still runs.
        codec.queueInput(buffer.buffer, buffer.ptsUs, buffer.flags)
        // Takes only output that is already ready. WRITE_BLOCKING holds the actor until the track
        // has accepted every byte, which paces decoding to playback.
        codec.drain(0, onFormat = ::openTrack) { bytes, _ ->
            track?.write(ByteBuffer.wrap(bytes), bytes.size, AudioTrack.WRITE_BLOCKING)
        }
    }

    /**
     * The track follows the decoder's output format, which may differ from the stream's.
     */
    private fun openTrack(output: MediaFormat) {
        // A format change replaces the old track.
        track?.release()
        val sampleRate = output.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        // Any channel count other than 1 is played as stereo.
        val channelMask = if (output.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1)
            AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
        // 16-bit PCM is assumed when the decoder names no encoding.
        val encoding = if (output.containsKey(MediaFormat.KEY_PCM_ENCODING))
            output.getInteger(MediaFormat.KEY_PCM_ENCODING) else AudioFormat.ENCODING_PCM_16BIT
        track = AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build())
            .setAudioFormat(AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setChannelMask(channelMask)
                .setEncoding(encoding)
                .build())
            .setBufferSizeInBytes(AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
            .apply { play() }
    }

    private fun release() {
        track?.release()
        track = null
        decoder?.release()
        decoder = null
    }

    private companion object {
        const val TAG = "AudioPlayer"
    }
}
