/*
 * Runs a Camera2 device that shows its frames on a TextureView preview and, while capturing, also
 * feeds an H.264 encoder whose output is offered as a channel of byte arrays with their buffer
 * info. Public calls and texture callbacks become commands that an actor runs one at a time on the
 * main thread, so the device, session, encoder and preview surface are only touched there. Opening
 * the device, starting or stopping capture, and attaching or detaching the preview each rebuild
 * the capture session from whichever targets exist at that moment. The encoder drains on its own
 * thread, which is stopped and joined when the encoder is replaced or released.
 */
package selvovik.rtc.media.camera

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import selvovik.rtc.media.Action
import selvovik.rtc.media.Actor
import selvovik.rtc.media.camera.CameraCapture.State
import selvovik.rtc.media.codec.Codec

/**
 * Camera2 capture. Every call runs in order on the main thread, where the camera calls back.
 */
class CameraCaptureImpl(context: Context) : CameraCapture {

    /**
     * The service is required: the !! throws at construction when it is absent.
     */
    private val cameraManager = context.getSystemService(CameraManager::class.java)!!
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Only front and back lenses are kept, with front ones first, because sortedBy places false
     * (front) before true. Facing is read once per id at construction.
     */
    override val cameras: List<String> = cameraManager.cameraIdList
        .filter { facing(it) == CameraCharacteristics.LENS_FACING_FRONT || facing(it) == CameraCharacteristics.LENS_FACING_BACK }
        .sortedBy { facing(it) != CameraCharacteristics.LENS_FACING_FRONT }

    /**
     * Starts on the first front camera. It is null when no front or back camera exists, and
     * openCamera then throws.
     */
    private val _selectedCamera = MutableStateFlow(cameras.firstOrNull())
    override val selectedCamera: StateFlow<String?> = _selectedCamera

    private val _state = MutableStateFlow(State.CLOSED)
    override val state: StateFlow<State> = _state

    /**
     * Each startCapture replaces this with the new encoder's deferred. That deferred completes
     * when the encoder reports its output format and fails if the encoder stops first, so a caller
     * holding an older deferred sees the old encoder's result.
     */
    override var mediaFormat: Deferred<MediaFormat> = CompletableDeferred()
        private set
    /**
     * Starts as an empty channel that never yields. After startCapture it is the current encoder's
     * channel, which closes when that encoder stops.
     */
    private var channel: ReceiveChannel<Pair<ByteArray, MediaCodec.BufferInfo>> = Channel()

    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var encoder: VideoEncoder? = null
    private var previewTexture: SurfaceTexture? = null
    private var previewSurface: Surface? = null

    private class Command(val block: suspend () -> Unit) : Action<Unit>()

    /**
     * A block that throws is logged and its failure handed to its waiter, so later commands still
     * run.
     */
    private val actor = object : Actor<Command>(Dispatchers.Main) {
        override suspend fun onNextAction(action: Command) {
            try {
                action.block()
                action.complete(Unit)
            } catch (e: Exception) {
                Log.e(TAG, "camera call failed", e)
                action.completeExceptionally(e)
            }
        }
    }

    private val previewListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            // Sizes the camera buffers to WIDTH by HEIGHT, the encoder's size, before a Surface is
            // built on the texture.
            texture.setDefaultBufferSize(WIDTH, HEIGHT)
            actor.trySend(Command { attachPreview(texture) })
        }

        /**
         * The texture is released once the session has let it go, or here after release.
         */
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean =
            actor.trySend(Command { detachPreview(texture) }).isFailure

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    /**
     * Queues the block and suspends until the actor has completed its command, so public calls
     * return only after their work is done on the main thread.
     */
    private suspend fun perform(block: suspend () -> Unit) {
        val command = Command(block)
        actor.send(command)
        command.await()
    }

    override suspend fun openCamera() = perform { openSelected() }

    override suspend fun closeCamera() = perform { closeDevice() }

    override suspend fun switchCamera(camera: String) = perform {
        // The IllegalArgumentException is caught by the actor, logged, and passed to the waiting
        // caller.
        require(camera in cameras) { "Unknown camera $camera" }
        // Choosing the current camera does nothing. Switching while closed only changes the
        // selection, and switching while open closes the old device and then opens the new one,
        // which rebuilds the session.
        if (camera != _selectedCamera.value) {
            val wasOpen = device != null
            closeDevice()
            _selectedCamera.value = camera
            if (wasOpen) openSelected()
        }
    }

    override suspend fun startCapture() = perform {
        val old = encoder
        val new = VideoEncoder()
        encoder = new
        mediaFormat = new.format
        channel = new.channel
        configureSession()
        // The old encoder stops only after the session is rebuilt around the new encoder's
        // surface, so the camera never sends to a surface that has been released.
        old?.stop()
    }

    override suspend fun stopCapture() = perform {
        val old = encoder
        // Without an encoder this is a no-op. Otherwise the session is rebuilt without the
        // encoder's surface before the encoder stops and frees that surface.
        if (old != null) {
            encoder = null
            configureSession()
            old.stop()
        }
    }

    override suspend fun release() {
        perform {
            closeDevice()
            encoder?.stop()
            encoder = null
            previewSurface?.release()
            previewSurface = null
            // The texture itself is not released here; the view's destroy callback takes care of
            // it.
            previewTexture = null
        }
        // The actor is closed only after the last command has run. Later texture callbacks then
        // fail to send, so onSurfaceTextureDestroyed returns true and the view frees the texture
        // itself.
        actor.close()
    }

    /**
     * Returns the channel of the latest startCapture, so a caller must fetch it again after each
     * restart of capture.
     */
    override fun compressChannel() = channel

    @Composable
    override fun PreviewView(modifier: Modifier) {
        AndroidView(
            factory = { context ->
                TextureView(context).apply {
                    surfaceTextureListener = previewListener
                    // Reapplied on every layout change, because the transform depends on the
                    // view's size.
                    addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> centerCrop(view as TextureView) }
                }
            },
            modifier = modifier
        )
    }

    /**
     * The camera turns its frames upright for the portrait screen (HEIGHT by WIDTH); they fill the
     * view and keep their shape, cut at the sides that overflow.
     */
    private fun centerCrop(view: TextureView) {
        val width = view.width.toFloat()
        val height = view.height.toFloat()
        // Skipped before the first layout, where dividing by a zero size would give an infinite
        // scale.
        if (width == 0f || height == 0f) return
        // For a 1080 by 1920 view, scale = max(1080/480, 1920/640) = max(2.25, 3) = 3. The frame
        // then covers 1440 by 1920, so the x scale 1440/1080 ≈ 1.33 crops the sides around the
        // centre while y stays 1.
        val scale = maxOf(width / HEIGHT, height / WIDTH)
        view.setTransform(Matrix().apply {
            setScale(HEIGHT * scale / width, WIDTH * scale / height, width / 2, height / 2)
        })
    }

    /**
     * Null when the characteristics carry no facing; the cameras filter drops such ids.
     */
    private fun facing(id: String) =
        cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)

    /**
     * Returns early when a device is already open. The state goes to OPENING, then to OPENED, or
     * to ERROR when opening throws, with the exception passed on.
     */
    private suspend fun openSelected() {
        if (device != null) return
        val id = _selectedCamera.value ?: throw IllegalStateException("No camera")
        _state.value = State.OPENING
        device = try {
            openDevice(id)
        } catch (e: Exception) {
            _state.value = State.ERROR
            throw e
        }
        _state.value = State.OPENED
        // Builds the session at once if a preview or encoder surface already exists.
        configureSession()
    }

    /**
     * Resumes with the opened device. If the caller was cancelled first, the late device is closed
     * so that it does not stay open with no owner.
     */
    private suspend fun openDevice(id: String): CameraDevice = suspendCancellableCoroutine { cont ->
        cameraManager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                if (cont.isActive) cont.resume(camera) else camera.close()
            }

            override fun onDisconnected(camera: CameraDevice) = lost(camera, State.DISCONNECTED)

            override fun onError(camera: CameraDevice, error: Int) = lost(camera, State.ERROR)

            // Before the open completes, a disconnect or error fails the open. Afterwards it is
            // posted as a command that clears the device and session only if this camera is still
            // the current one, so a device that was closed or replaced cannot reset the state.
            private fun lost(camera: CameraDevice, state: State) {
                camera.close()
                if (cont.isActive) {
                    cont.resumeWithException(IllegalStateException("Camera ${camera.id}: $state"))
                } else {
                    actor.trySend(Command {
                        if (device === camera) {
                            device = null
                            session = null
                            _state.value = state
                        }
                    })
                }
            }
        }, handler)
    }

    /**
     * Closes the session before the device. The state becomes CLOSED even when nothing was open.
     */
    private fun closeDevice() {
        session?.close()
        session = null
        device?.close()
        device = null
        _state.value = State.CLOSED
    }

    /**
     * Sends the camera's frames to the preview and, while capturing, to the encoder.
     */
    private suspend fun configureSession() {
        // The old session is always closed first, so with no device or no targets the camera is
        // left without a session.
        session?.close()
        session = null
        val camera = device ?: return
        val targets = listOfNotNull(previewSurface, encoder?.surface)
        if (targets.isEmpty()) return
        // The session is configured asynchronously on the main handler. A session that is
        // configured after cancellation is closed, and a configure failure reaches the command's
        // caller as an exception.
        val newSession = suspendCancellableCoroutine { cont ->
            @Suppress("DEPRECATION")
            camera.createCaptureSession(targets, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    if (cont.isActive) cont.resume(session) else session.close()
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    if (cont.isActive) cont.resumeWithException(IllegalStateException("Capture session failed"))
                }
            }, handler)
        }
        session = newSession
        val template = if (encoder != null) CameraDevice.TEMPLATE_RECORD else CameraDevice.TEMPLATE_PREVIEW
        val request = camera.createCaptureRequest(template).apply { targets.forEach { addTarget(it) } }
        // The repeating request keeps frames flowing to every target until this session is closed.
        newSession.setRepeatingRequest(request.build(), null, handler)
    }

    /**
     * Swaps in a new preview surface. The old surface is released only after the new session has
     * dropped it, even when configuring fails.
     */
    private suspend fun attachPreview(texture: SurfaceTexture) {
        val old = previewSurface
        previewTexture = texture
        previewSurface = Surface(texture)
        try {
            configureSession()
        } finally {
            old?.release()
        }
    }

    /**
     * A destroyed texture that is not the current one is only released. Any texture given here is
     * always released, which is why the listener returns false once this command is queued.
     */
    private suspend fun detachPreview(texture: SurfaceTexture) {
        try {
            if (texture === previewTexture) {
                val old = previewSurface
                previewTexture = null
                previewSurface = null
                try {
                    configureSession()
                } finally {
                    old?.release()
                }
            }
        } finally {
            texture.release()
        }
    }

    /**
     * An H.264 encoder fed by its input surface; a thread takes its output.
     */
    private class VideoEncoder {
        /**
         * Completed with the first output format the codec reports.
         */
        val format = CompletableDeferred<MediaFormat>()
        /**
         * Holds up to 64 encoded buffers. When the reader falls behind, the oldest buffers are
         * dropped, so trySend never blocks the drain thread.
         */
        val channel = Channel<Pair<ByteArray, MediaCodec.BufferInfo>>(CHANNEL_CAPACITY, BufferOverflow.DROP_OLDEST)
        private val codec = Codec.createEncoder(MediaFormat.MIMETYPE_VIDEO_AVC)
        /**
         * May be null, as Codec.createInputSurface allows; listOfNotNull then leaves it out of the
         * session targets.
         */
        val surface: Surface?

        @Volatile
        private var running = true
        private val thread: Thread

        /**
         * If configure or start throws, the codec is released and the exception passed on, and no
         * drain thread is started.
         */
        init {
            try {
                codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, WIDTH, HEIGHT).apply {
                    setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                    setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
                    setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                    // A key frame every 1 second.
                    setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                })
                surface = codec.createInputSurface()
                codec.start()
            } catch (e: Exception) {
                codec.release()
                throw e
            }
            // The thread is started only once the codec is running.
            thread = Thread(::drain, "CameraEncoder").apply { start() }
        }

        /**
         * Loops while running, and each drain waits up to TIMEOUT_US for output, so a stop is
         * noticed within about that time. However the loop ends, the codec and surface are
         * released, the format deferred fails if it is still pending, and the channel closes with
         * the error, or normally after a stop.
         */
        private fun drain() {
            var cause: Throwable? = null
            try {
                while (running) {
                    codec.drain(Codec.TIMEOUT_US, onFormat = { format.complete(it) }) { bytes, info ->
                        channel.trySend(bytes to info)
                    }
                }
            } catch (e: Throwable) {
                Log.e(TAG, "encoding failed", e)
                cause = e
            } finally {
                codec.release()
                surface?.release()
                format.completeExceptionally(cause ?: IllegalStateException("Capture stopped"))
                channel.close(cause)
            }
        }

        /**
         * Joins on the IO dispatcher so the main thread is not held. It returns once the drain
         * thread has released the codec.
         */
        suspend fun stop() {
            running = false
            withContext(Dispatchers.IO) { thread.join() }
        }
    }

    private companion object {
        const val TAG = "CameraCapture"
        const val WIDTH = 640
        const val HEIGHT = 480
        /**
         * 1 Mbit/s at 30 frames per second.
         */
        const val BIT_RATE = 1_000_000
        const val FRAME_RATE = 30
        const val CHANNEL_CAPACITY = 64
    }
}
