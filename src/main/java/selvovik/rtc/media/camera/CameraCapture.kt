/*
 * Describes a camera that feeds a Compose preview and, while capturing, an encoder. The encoder's
 * output format and frames are exposed as a deferred and a channel. Each startCapture replaces
 * both, so they always belong to the most recent start.
 */
package selvovik.rtc.media.camera

import android.media.MediaCodec
import android.media.MediaFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.StateFlow

/**
 * A camera shown in a preview and, while capturing, encoded to H.264.
 */
interface CameraCapture {

    /**
     * Lifecycle of the camera device, published through state.
     */
    enum class State { CLOSED, OPENING, OPENED, DISCONNECTED, ERROR }

    /**
     * Ids of the front and back cameras, front first.
     */
    val cameras: List<String>
    /**
     * Which of cameras is in use; the type allows null.
     */
    val selectedCamera: StateFlow<String?>
    val state: StateFlow<State>

    /**
     * The encoder's output format of the capture last started.
     */
    val mediaFormat: Deferred<MediaFormat>

    suspend fun openCamera()
    suspend fun closeCamera()
    suspend fun switchCamera(camera: String)

    /**
     * Starts a new encoder, with a new mediaFormat and compressChannel; one already running is
     * stopped first.
     */
    suspend fun startCapture()
    suspend fun stopCapture()
    suspend fun release()

    /**
     * Encoded frames of the capture last started; closed when it stops.
     */
    fun compressChannel(): ReceiveChannel<Pair<ByteArray, MediaCodec.BufferInfo>>

    @Composable
    fun PreviewView(modifier: Modifier)
}
