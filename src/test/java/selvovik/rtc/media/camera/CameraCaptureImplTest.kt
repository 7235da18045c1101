/*
 * Robolectric tests of CameraCaptureImpl against shadow cameras and a shadow AVC encoder. One test
 * opens, switches and closes cameras while recording the state flow; the other starts and stops
 * capture. Each step runs as a coroutine on the main dispatcher, which runs only while the paused
 * main looper is idled, so run keeps idling it until the step completes.
 */
package selvovik.rtc.media.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaFormat
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodec
import selvovik.rtc.media.camera.CameraCapture.State

@RunWith(RobolectricTestRunner::class)
class CameraCaptureImplTest {

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Sleeps a real 5 ms between idles, so work finishing elsewhere and posting back to the main
     * looper is picked up. Fails if the job is still running after 5 s.
     */
    private fun run(block: suspend () -> Unit) {
        val job = scope.launch { block() }
        val deadline = System.currentTimeMillis() + 5000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(job.isCompleted)
    }

    /**
     * Registers a camera id with the shadow manager, with characteristics that report only the
     * given lens facing.
     */
    private fun camera(manager: CameraManager, id: String, facing: Int) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(manager).addCamera(id, characteristics)
    }

    @Test
    fun opensSwitchesAndClosesTheFrontAndBackCameras() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(CameraManager::class.java)!!
        camera(manager, "0", CameraCharacteristics.LENS_FACING_BACK)
        camera(manager, "1", CameraCharacteristics.LENS_FACING_FRONT)
        // An external camera, which capture.cameras must leave out.
        camera(manager, "2", CameraCharacteristics.LENS_FACING_EXTERNAL)
        val capture = CameraCaptureImpl(context)
        val states = mutableListOf<State>()
        // Unconfined starts collecting at once, so the initial CLOSED is recorded before any call.
        scope.launch(Dispatchers.Unconfined) { capture.state.collect { states += it } }

        // Front first, then back; the external id 2 is absent.
        assertEquals(listOf("1", "0"), capture.cameras)
        run { capture.openCamera() }
        // Picks whichever camera is not selected; for the result to be "0", openCamera must have
        // selected the front camera "1".
        run { capture.switchCamera(capture.cameras.first { it != capture.selectedCamera.value }) }
        assertEquals("0", capture.selectedCamera.value)
        run { capture.closeCamera() }
        // The switch closes and reopens, adding CLOSED, OPENING, OPENED between the two opens.
        assertEquals(listOf(State.CLOSED, State.OPENING, State.OPENED, State.CLOSED, State.OPENING,
            State.OPENED, State.CLOSED), states)
    }

    @Test
    fun captureGivesTheEncoderFormatAndStopClosesItsChannel() {
        // Passthrough encoder with 1024-byte buffers.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
            ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
        val capture = CameraCaptureImpl(RuntimeEnvironment.getApplication())

        run { capture.startCapture() }
        // The MIME of the awaited format shows the AVC encoder was used.
        run { assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, capture.mediaFormat.await().getString(MediaFormat.KEY_MIME)) }
        // Taken before stopCapture, so the test holds the channel that stop must close.
        val frames = capture.compressChannel()
        run { capture.stopCapture() }
        assertTrue(frames.isClosedForReceive)
    }
}
