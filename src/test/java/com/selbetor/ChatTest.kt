/*
 * Runs a whole random chat between two users under Robolectric. User A uses the launched activity;
 * user B is a video chat component built on a gRPC channel. Both talk to a chat server the test
 * starts. Fake codecs copy input to output, so marker bytes survive end to end. Each microphone
 * fills its PCM with its own byte, each AudioTrack records the first bytes it plays, and the video
 * decoder records the first byte of every sample. The test checks the ad before the search,
 * cancelling, pairing, media in both directions, and release on stop.
 */
package com.selbetor

import android.content.Context
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.TextureView
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.destroy
import com.arkivanov.essenty.lifecycle.resume
import com.selbetor.globals.globalIsFullScreenAdShown
import com.selbetor.provider.AppContextProvider
import com.selbetor.ui.screens.videochat.DefaultVideoChatComponent
import com.selbetor.ui.screens.videochat.VideoChatComponent.RandomSessionState
import io.grpc.ManagedChannelBuilder
import java.util.Collections
import java.util.IdentityHashMap
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.isActive
import online.selvovik.kotlinutils.Option
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import selvovik.rtc.media.player.VideoPlayer

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /** Each microphone (AudioRecord) gives PCM of its own byte; each AudioTrack notes the bytes it played. */
    private val mics = Collections.synchronizedMap(IdentityHashMap<Any, Byte>())
    private val heard = Collections.synchronizedMap(IdentityHashMap<AudioTrack, MutableSet<Byte>>())
    /** The first byte of every video sample a VideoPlayer's decoder took. */
    private val seen = Collections.synchronizedSet(mutableSetOf<Byte>())

    @Before
    fun phone() {
        // setUpPhone runs first because it installs a silent microphone source, which the marked
        // source below replaces.
        setUpPhone()
        System.setProperty("remote.config.file", "src/test/resources/remote-config-ad-timer.properties")
        // One copying codec serves as the AAC encoder and decoder and as the AVC encoder, so the
        // bytes that come out equal the bytes that went in.
        val copy = ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) }
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, copy)
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, copy)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, copy)
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(8192, 8192) { input, output ->
            seen += input.get(input.position())
            output.put(input)
        })
        ShadowAudioRecord.setSourceProvider { record ->
            val mark = synchronized(mics) { mics.getOrPut(record) { (mics.size + 1).toByte() } }
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    Thread.sleep(10)
                    data.fill(mark, offset, offset + size)
                    return size
                }
            }
        }
        ShadowAudioTrack.addAudioDataListener { track, data, _ ->
            if (data.isNotEmpty()) synchronized(heard) { heard.getOrPut(track) { mutableSetOf() } += data[0] }
        }
    }

    @After
    fun settings() {
        closeApp()
        // Clears chat.port, set by startOwnChatServer, and remote.config.file, set in the setup,
        // so the next test does not inherit them.
        System.clearProperty("chat.port")
        System.clearProperty("remote.config.file")
    }

    /** A key frame of [mark] bytes, put where the camera's encoder puts its output. */
    @Suppress("UNCHECKED_CAST")
    private fun DefaultVideoChatComponent.sendFrame(mark: Byte) {
        // Sets offset 0, size 64, a presentation time in microseconds and the key-frame flag, so
        // the frame can be decoded on its own.
        val info = MediaCodec.BufferInfo().apply { set(0, 64, System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_KEY_FRAME) }
        (cameraCapture.compressChannel() as SendChannel<Pair<ByteArray, MediaCodec.BufferInfo>>).trySend(ByteArray(64) { mark } to info)
    }

    @Test
    fun twoUsersFindEachOtherTalkSeeEachOtherAndStop() {
        val calls = Collections.synchronizedList(mutableListOf<String>())
        val server = startOwnChatServer(interceptors = arrayOf(recordCalls(calls))).start()
        val channel = ManagedChannelBuilder.forAddress("localhost", Settings.int("chat.port")).usePlaintext().build()
        val lifecycleB = LifecycleRegistry()
        try {
            val controller = launchChat()
            val a = controller.chat
            val b = DefaultVideoChatComponent(DefaultComponentContext(lifecycleB), RandomChatService(channel, "user-b"),
                object : AppContextProvider { override fun provide(): Context = RuntimeEnvironment.getApplication() })
            // B has no activity and is driven only by its own lifecycle, so it must be resumed,
            // and later destroyed, by hand.
            lifecycleB.resume()
            waitUntil("both users online") { a.isOnline.value && b.isOnline.value }

            // The ad timer (1 s, on the wall clock) runs out: Start shows the interstitial, then searches; Stop
            // cancels the search.
            Thread.sleep(1100)
            val looper = shadowOf(Looper.getMainLooper())
            click("Start")
            var sawAd = false
            // One task at a time, only those due now (the frames of the clock's future stay where they are).
            for (step in 1..1000) {
                val next = looper.nextScheduledTaskTime.toMillis()
                // Stops when no task is queued (time 0), when the next task is due in the future,
                // or once the search has begun.
                if (next == 0L || next > SystemClock.uptimeMillis() || a.sessionState.value == RandomSessionState.Loading) break
                looper.runOneTask()
                // Checks the flag after every task, because it may be set and cleared again during
                // the run.
                sawAd = sawAd || globalIsFullScreenAdShown
            }
            waitUntil("the search after the interstitial") { a.sessionState.value == RandomSessionState.Loading }
            assertTrue("no interstitial before the search", sawAd)
            click("Stop")
            // Requires both the local state and the server's record of an OK FindPartnerCancel
            // call, so the cancel must have reached the server.
            waitUntil("the search cancelled on the server") {
                a.sessionState.value == RandomSessionState.SessionClosed && "FindPartnerCancel" in calls
            }

            // B asks for a partner, A starts: the server pairs them.
            b.sessionOpenRequest()
            waitUntil("B searching") { b.sessionState.value == RandomSessionState.Loading }
            click("Start")
            waitUntil("both sessions open") {
                a.sessionState.value is RandomSessionState.SessionOpen && b.sessionState.value is RandomSessionState.SessionOpen
            }

            // Each one's microphone plays on the other's AudioTrack, each one's video reaches the other's player.
            waitUntil("audio and video both ways", 60) {
                a.sendFrame(0x0A)
                b.sendFrame(0x0B)
                synchronized(heard) { heard.values.filter { it.isNotEmpty() }.map { it.toSet() }.distinct().size >= 2 } &&
                    seen.containsAll(listOf<Byte>(0x0A, 0x0B)) &&
                    allViews().any { it is TextureView && it.surfaceTextureListener?.javaClass?.enclosingClass == VideoPlayer::class.java }
            }

            // Stop on A closes both sessions and releases the players.
            click("Stop")
            waitUntil("both sessions closed, players released") {
                listOf(a, b).all { it.sessionState.value == RandomSessionState.SessionClosed && it.remoteVideoPlayer.value == Option.None } &&
                    synchronized(heard) { heard.keys.all { it.state == AudioTrack.STATE_UNINITIALIZED } }
            }
            controller.pause().stop().destroy()
            lifecycleB.destroy()
            // Inactive scopes show that destroying each lifecycle cancelled its component's
            // coroutines.
            waitUntil("cameras and RTC released") { !a.scope.isActive && !b.scope.isActive }
        } finally {
            // Destroys B here only if the test stopped before its own destroy call.
            if (lifecycleB.state != Lifecycle.State.DESTROYED) lifecycleB.destroy()
            channel.shutdownNow()
            server.shutdownNow()
        }
    }
}
