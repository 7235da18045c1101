/*
 * Decodes one video stream onto a TextureView. play starts decoding, inputData feeds samples, and
 * the view's texture callbacks attach and detach the output surface. Every change of surface or
 * play state tears down the decoder and recreates it through restart. Commands run one at a time
 * on the IO dispatcher, so the decoder, surface and saved codec config are only touched there.
 * Each new decoder gets the saved config first and then skips samples until the next key frame, so
 * it can start mid-stream.
 */
package selvovik.rtc.media.player

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import android.view.Surface
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.Dispatchers
import selvovik.rtc.media.Actor
import selvovik.rtc.media.codec.Codec

/**
 * Decodes a video stream of the given format onto the surface of its VideoPlayerView. Calls
 * return at once; the work runs in order on a background thread.
 */
class VideoPlayer(private val format: MediaFormat) {

    private sealed interface Command {
        object Play : Command
        class Input(val data: ByteArray, val info: MediaCodec.BufferInfo) : Command
        class Attach(val texture: SurfaceTexture) : Command
        class Detach(val texture: SurfaceTexture) : Command
        object Stop : Command
    }

    /**
     * Set by play and cleared by stop; restart builds a decoder only while this is true.
     */
    private var playing = false
    private var decoder: Codec? = null
    private var texture: SurfaceTexture? = null
    private var surface: Surface? = null

    /**
     * The last codec config buffer, fed again to each new decoder.
     */
    private var config: Command.Input? = null
    /**
     * True from each new decoder until a key frame has been queued; non-key samples before then
     * are dropped.
     */
    private var waitingKeyFrame = true

    private val actor = object : Actor<Command>(Dispatchers.IO) {
        override suspend fun onNextAction(action: Command) {
            try {
                when (action) {
                    Command.Play -> {
                        playing = true
                        restart()
                    }
                    is Command.Input -> decode(action)
                    is Command.Attach -> attach(action.texture)
                    is Command.Detach -> detach(action.texture)
                    // Restart with playing false releases the decoder. The surface is released
                    // here, but the texture is left to the view's destroy callback.
                    Command.Stop -> {
                        playing = false
                        restart()
                        surface?.release()
                        // After close, a Detach can no longer be sent, so
                        // onSurfaceTextureDestroyed returns true and the view frees the texture.
                        close()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "$action failed", e)
            }
        }
    }

    private val textureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            actor.trySend(Command.Attach(texture))
        }

        /**
         * The texture is released once the decoder has let it go, or here when the player
         * has stopped.
         */
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean =
            actor.trySend(Command.Detach(texture)).isFailure

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    fun play() {
        actor.trySend(Command.Play)
    }

    /**
     * A sample given while the queue is full is dropped.
     */
    fun inputData(data: ByteArray, info: MediaCodec.BufferInfo) {
        actor.trySend(Command.Input(data, info))
    }

    fun stop() {
        actor.trySend(Command.Stop)
    }

    @Composable
    fun VideoPlayerView(modifier: Modifier) {
        AndroidView(
            factory = { context -> TextureView(context).apply { surfaceTextureListener = textureListener } },
            modifier = modifier
        )
    }

    /**
     * The new surface is in place before restart, so the new decoder renders to it. The old
     * surface is released afterwards, when no decoder holds it. Before play, restart only records
     * the surface.
     */
    private fun attach(newTexture: SurfaceTexture) {
        val old = surface
        texture = newTexture
        surface = Surface(newTexture)
        restart()
        old?.release()
    }

    /**
     * A stale texture is only released. For the current one, the decoder is rebuilt without a
     * surface before the old surface is freed, so decoding continues with nothing rendered.
     */
    private fun detach(oldTexture: SurfaceTexture) {
        if (oldTexture === texture) {
            val old = surface
            texture = null
            surface = null
            restart()
            old?.release()
        }
        // Always released here, matching the false the listener returns once this command is
        // queued.
        oldTexture.release()
    }

    /**
     * A decoder is bound to its output surface, so a new surface takes a new decoder, which
     * starts from the last codec config and the next key frame.
     */
    private fun restart() {
        decoder?.release()
        decoder = null
        // While stopped, no decoder exists, but the surface is kept for the next play.
        if (!playing) return
        decoder = Codec.createDecoder(format.getString(MediaFormat.KEY_MIME)!!).apply {
            // surface may be null; the decoder then has no output surface, and drain is told not
            // to render.
            configure(format, surface)
            start()
        }
        waitingKeyFrame = true
        // The saved config reaches the new decoder before any sample does.
        config?.let { queue(it) }
    }

    private fun decode(input: Command.Input) {
        val flags = input.info.flags
        // Config buffers are saved even while no decoder exists, so a later decoder can start from
        // them.
        val isConfig = flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
        if (isConfig) config = input
        if (decoder == null) return
        // Config buffers pass while waiting, and the first key frame ends the wait. For example,
        // after a restart the samples P, P, K, P queue only K and the last P.
        if (waitingKeyFrame && !isConfig) {
            if (flags and MediaCodec.BUFFER_FLAG_KEY_FRAME == 0) return
            waitingKeyFrame = false
        }
        queue(input)
    }

    private fun queue(input: Command.Input) {
        val codec = decoder ?: return
        codec.queueInput(input.data, input.info.presentationTimeUs, input.info.flags)
        // Frames are rendered only while a surface is attached; output is drained without waiting.
        codec.drain(0, render = surface != null)
    }

    private companion object {
        const val TAG = "VideoPlayer"
    }
}
