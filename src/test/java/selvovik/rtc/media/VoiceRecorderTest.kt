/*
 * Checks that VoiceRecorder reads the microphone, AAC-encodes it and hands out fixed-length chunks
 * over two start/stop sessions. The shadow encoder copies input to output, and the shadow
 * microphone fills every read with 7 after a 5 ms pause. As a result, chunk sizes and timestamps
 * show exactly the PCM the recorder read.
 */
package selvovik.rtc.media

import android.media.MediaFormat
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaCodec

@RunWith(RobolectricTestRunner::class)
class VoiceRecorderTest {

    @Test
    fun encodesTheMicrophoneInChunksOfTheSetLength() = runBlocking {
        // Passthrough encoder with 4096-byte buffers: output equals input, so chunk sizes count
        // PCM bytes.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
            ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    Thread.sleep(5)
                    data.fill(7, offset, offset + size)
                    return size
                }
            }
        }
        val recorder = VoiceRecorder.Builder().setChunkLenInMs(15).build()

        // Each session starts anew: a new format and channel, the old channel closed by stop.
        repeat(2) {
            recorder.start()
            val format = withTimeout(5000) { recorder.compressFormat.await() }
            val chunks = withTimeout(5000) { List(2) { recorder.compressChannel.receive() } }
            recorder.stop()
            // Drains what is left; toList returning at all shows stop closed the channel.
            withTimeout(5000) { recorder.compressChannel.toList() }

            assertEquals(MediaFormat.MIMETYPE_AUDIO_AAC, format.getString(MediaFormat.KEY_MIME))
            // 15 ms of 44.1 kHz mono 16-bit PCM: 661 frames.
            assertEquals(listOf(1322, 1322), chunks.map { it.buffer.size })
            // 661 frames × 2 bytes gives 1322 per chunk. The second timestamp is 661 000 000 /
            // 44100 = 14988 µs after the first.
            assertEquals(listOf(0L, 661L * 1_000_000 / 44100), chunks.map { it.ptsUs })
        }
    }
}
