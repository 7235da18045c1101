/*
 * Two RTC instances in one process connect over ICE, using only host or only relay candidates,
 * then stream formats and samples each way. A Recorder queues every TrackListener callback as an
 * event, so the test can compare the exact order of formats, samples and stream-off notices.
 * exchange runs the whole session and closes both RTCs even on failure. The two
 * createPeerConnection calls run concurrently, one on the IO dispatcher, so both are in flight
 * together.
 */
package selvovik.rtc.rtcclient

import android.media.MediaCodec
import android.media.MediaFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import selvovik.rtc.rtcmsg.RTCMessage
import selvovik.rtc.rtcmsg.toMediaFormat
import selvovik.rtc.rtcmsg.toRTCFormat
import selvovik.turnclient.ICECandidate
import selvovik.turnclient.ICECandidate.CandidateType
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Two RTCs on this machine, with the TURN server of the settings (coturn on loopback, started by
 * .ci/run).
 */
@RunWith(RobolectricTestRunner::class)
class RTCTest {
    private class Recorder : TrackListener {
        val events = LinkedBlockingQueue<Any>()
        override fun onAudioStreamAvailable(audioFormat: RTCMessage.Format) { events += audioFormat }
        override fun onAudioStreamDisable() { events += "audio off" }
        override fun onNextAudioSample(audioSample: RTCMessage.Sample) { events += "audio ${audioSample.text()}" }
        override fun onVideoStreamAvailable(videoFormat: RTCMessage.Format) { events += videoFormat }
        override fun onVideoStreamDisable() { events += "video off" }
        override fun onNextVideoSample(videoSample: RTCMessage.Sample) { events += "video ${videoSample.text()}" }

        /**
         * Waits up to 10 s per event; a missing one becomes null and fails the list comparison
         * instead of hanging.
         */
        fun take(count: Int) = List(count) { events.poll(10, TimeUnit.SECONDS) }
    }

    /**
     * Each byte is its index times seed, truncated, so different seeds give different contents and
     * hash codes.
     */
    private fun bytes(size: Int, seed: Int) = ByteArray(size) { (it * seed).toByte() }

    /**
     * AAC format with a two-byte csd-0, converted to the message format.
     */
    private val audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1)
        .apply { setByteBuffer("csd-0", ByteBuffer.wrap(byteArrayOf(0x12, 0x08))) }.toRTCFormat()
    /**
     * AVC format with separate csd-0 and csd-1, so the round trip can be checked for csd-1.
     */
    private val video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 480).apply {
        setByteBuffer("csd-0", ByteBuffer.wrap(bytes(24, 3)))
        setByteBuffer("csd-1", ByteBuffer.wrap(bytes(8, 5)))
    }.toRTCFormat()
    /**
     * A 70 000-byte key frame, a small delta frame and an end-of-stream sample. Size and hash show
     * that each arrives intact.
     */
    private val samples = listOf(
        RTCMessage.Sample(0, MediaCodec.BUFFER_FLAG_KEY_FRAME, bytes(70_000, 7)),
        RTCMessage.Sample(33_333, 0, bytes(1_500, 11)),
        RTCMessage.Sample(66_666, MediaCodec.BUFFER_FLAG_END_OF_STREAM, bytes(20, 13))
    )

    /** Connects two RTCs given only the candidates [keep] lets through, streams both ways and closes. */
    private fun exchange(keep: (ICECandidate) -> Boolean) = runBlocking {
        val a = RTC()
        val b = RTC()
        val atA = Recorder().also { a.setTrackListener(it) }
        val atB = Recorder().also { b.setTrackListener(it) }
        try {
            a.createLocalIce()
            b.createLocalIce()
            // Every candidate type except peer-reflexive is gathered locally, in the enum's order.
            assertEquals(CandidateType.entries - CandidateType.PRFLX, a.localIce.map { it.type })
            // Each side learns only the remote candidates keep accepts, which decides whether the
            // path is direct or relayed.
            a.addRemoteIce(b.localIce.filter(keep))
            b.addRemoteIce(a.localIce.filter(keep))
            val connecting = async(Dispatchers.IO) { b.createPeerConnection() }
            a.createPeerConnection()
            connecting.await()

            // Audio then video format, in the order they are enabled, then each sample's video and
            // audio events in the order sent.
            val expected = listOf(audio, video) +
                samples.flatMap { listOf("video ${it.text()}", "audio ${it.text()}") }
            // First a streams to b, then b to a over the same connection.
            for ((from, to) in listOf(a to atB, b to atA)) {
                from.enableAudioStream(audio)
                from.enableVideoStream(video)
                samples.forEach {
                    from.sendVideoSample(it)
                    from.sendAudioSample(it)
                }
                val received = to.take(expected.size)
                assertEquals(expected, received)
                // received[1] is the video format; turning it back into a MediaFormat must restore
                // csd-1.
                val decoderFormat = (received[1] as RTCMessage.Format).toMediaFormat()
                assertEquals(ByteBuffer.wrap(bytes(8, 5)), decoderFormat.getByteBuffer("csd-1"))
            }

            // Closing one side must end both streams on both sides, audio before video.
            a.closePeerConnection()
            assertEquals(listOf("audio off", "video off"), atA.take(2))
            assertEquals(listOf("audio off", "video off"), atB.take(2))
        } finally {
            a.close()
            b.close()
        }
    }

    @Test
    fun connectsDirectlyAndStreamsBothWays() = exchange { it.type == CandidateType.HOST }

    @Test
    fun connectsThroughTheRelayAndStreamsBothWays() = exchange { it.type == CandidateType.RELAY }
}

/**
 * Sums up a sample by timestamp, flags, size and content hash, so equal strings stand for equal
 * samples.
 */
private fun RTCMessage.Sample.text() = "$ptsUs $flags ${buffer.size} ${buffer.contentHashCode()}"
