/*
 * Robolectric tests of AudioPlayer and VideoPlayer decoding through shadow passthrough decoders.
 * The audio test captures what reaches the AudioTrack. The video test records the first byte of
 * every buffer handed to the decoder, which shows which inputs were dropped. Both poll with
 * waitFor, since the output may arrive after stop returns.
 */
package selvovik.rtc.media.player

import android.media.MediaCodec
import android.media.MediaFormat
import java.io.ByteArrayOutputStream
import java.util.Collections
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import selvovik.rtc.media.AudioBuffer

@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    /**
     * Sleeps in 10 ms steps until the condition holds or 5 s pass. It never fails by itself, so a
     * timeout shows up as a mismatch in the assertion after it.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    @Test
    fun audioPlayerWritesTheDecodedPcmToTheAudioTrack() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC,
            ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
        val written = ByteArrayOutputStream()
        // Collects every chunk written to an AudioTrack; synchronized so the test's reads see the
        // listener's writes on whatever thread it runs.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> synchronized(written) { written.write(data) } }

        val player = AudioPlayer(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1))
        player.startPlayback()
        player.queueAudioBuffer(AudioBuffer(byteArrayOf(1, 2, 3, 4), 0, 0))
        // The second buffer is at 23000 µs. Bytes 1 to 6 must all reach the track in order, even
        // though stop follows at once.
        player.queueAudioBuffer(AudioBuffer(byteArrayOf(5, 6), 23000, 0))
        player.stop()

        waitFor { synchronized(written) { written.size() >= 6 } }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6), synchronized(written) { written.toByteArray() })
    }

    @Test
    fun videoPlayerDecodesFromTheCodecConfigAndTheFirstKeyFrame() {
        val decoded = Collections.synchronizedList(mutableListOf<Byte>())
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC,
            ShadowMediaCodec.CodecConfig(1024, 1024) { input, output ->
                decoded.add(input.get(input.position()))
                output.put(input)
            })
        val player = VideoPlayer(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480))
        player.play()
        // Byte 1 comes before any codec config and byte 2 before any key frame. The expected 9, 3,
        // 4 means both are dropped and the config and everything from the key frame on are
        // decoded.
        for ((data, flags) in listOf(1 to 0, 9 to MediaCodec.BUFFER_FLAG_CODEC_CONFIG, 2 to 0,
                3 to MediaCodec.BUFFER_FLAG_KEY_FRAME, 4 to 0)) {
            // A one-byte buffer at data × 1000 µs with the given flags.
            val info = MediaCodec.BufferInfo().apply { set(0, 1, data * 1000L, flags) }
            player.inputData(byteArrayOf(data.toByte()), info)
        }
        player.stop()

        waitFor { decoded.size >= 3 }
        assertEquals(listOf<Byte>(9, 3, 4), decoded.toList())
    }
}
