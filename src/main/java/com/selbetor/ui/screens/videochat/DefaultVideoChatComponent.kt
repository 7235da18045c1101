/*
 * Runs a random video-chat screen. It tracks the network, keeps a registration with the chat
 * service alive, opens and closes peer sessions, streams the local microphone and camera, and
 * plays the remote audio and video. Network changes from listenNetworkState start or cancel the
 * online coroutines. Session opening, closing and open/close requests run under one reentrant
 * mutex so they never interleave. Results reach the UI through Decompose Values and a shared flow
 * of user-facing error messages.
 */
package com.selbetor.ui.screens.videochat

import android.media.MediaCodec
import android.util.Log

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.selbetor.RandomChatService
import com.selbetor.netmonitor.NetworkMonitor
import com.selbetor.netmonitor.NetworkMonitor.NetworkState.NetworkAvailable
import com.selbetor.netmonitor.NetworkMonitor.NetworkState.NetworkLost
import com.selbetor.provider.AppContextProvider
import com.selbetor.ui.screens.videochat.VideoChatComponent.RandomSessionState

import selvovik.rtc.media.AudioBuffer
import selvovik.rtc.media.VoiceRecorder
import selvovik.rtc.media.camera.CameraCaptureImpl
import selvovik.rtc.media.player.AudioPlayer
import selvovik.rtc.media.player.VideoPlayer
import selvovik.rtc.rtcclient.RTC
import selvovik.rtc.rtcclient.TrackListener
import selvovik.rtc.rtcmsg.RTCMessage
import selvovik.rtc.rtcmsg.toMediaFormat
import selvovik.turnclient.ICECandidate
import selvovik.turnclient.attribute.TransportProtocol

import io.grpc.StatusException

import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

import online.selvovik.kotlinutils.Option
import online.selvovik.kotlinutils.ReentrantMutex
import online.selvovik.kotlinutils.isSome
import online.selvovik.kotlinutils.unwrap

import random.RandomChatOuterClass
import random.iCECandidate

class DefaultVideoChatComponent(
    componentContext: ComponentContext,
    internal val randomChatService: RandomChatService,
    private val appContextProvider: AppContextProvider
) : VideoChatComponent, ComponentContext by componentContext {


    /**
     * Installed in scope below as the fallback for exceptions that no child coroutine handles
     * itself.
     */
    private val handler = DefaultVideoChatExceptionHandler(CoroutineExceptionHandler.Key)

    /**
     * Runs on the main thread. SupervisorJob lets one failing child end without cancelling its
     * siblings or the scope.
     */
    internal val scope =
        CoroutineScope(Dispatchers.Main + SupervisorJob() + handler)

    private val networkMonitor = NetworkMonitor.get()

    /**
     * Starts as SessionClosed. Only this class and internal callers write it, and the UI reads the
     * read-only view below.
     */
    internal val _sessionState: MutableValue<VideoChatComponent.RandomSessionState> =
        MutableValue(VideoChatComponent.RandomSessionState.SessionClosed)
    override val sessionState: Value<VideoChatComponent.RandomSessionState> = _sessionState

    internal val rtc: RTC = RTC()

    /**
     * Built on first access, so no camera object exists until something touches it.
     */
    override val cameraCapture: CameraCaptureImpl by lazy {
        CameraCaptureImpl(appContextProvider.provide())
    }
    /**
     * The recorder cuts microphone input into 15 ms chunks before compression.
     */
    private val voiceRecorder = VoiceRecorder.Builder()
        .setChunkLenInMs(15)
        .build()

    internal val _remoteVideoPlayer: MutableValue<Option<VideoPlayer>> =
        MutableValue(Option.None)
    override val remoteVideoPlayer: Value<Option<VideoPlayer>> = _remoteVideoPlayer

    /**
     * Set when the remote audio stream appears and cleared when it is disabled. Samples arriving
     * while it is None are dropped.
     */
    private var remoteAudioPlayer: Option<AudioPlayer> = Option.None

    private val _isOnline = MutableValue(false)
    override val isOnline: Value<Boolean> = _isOnline

    internal val _usersCount = MutableValue(0)
    override val onlineUsersCount: Value<Int> = _usersCount

    /**
     * Guards session open, close and request handling. Because it is reentrant, a coroutine that
     * already holds it can enter another locked section without deadlocking.
     */
    private val mutex = ReentrantMutex()

    private val _messageFlow = MutableSharedFlow<String>()
    override val messageFlow: SharedFlow<String> = _messageFlow.asSharedFlow()

    /**
     * Cleared whenever the network is lost.
     */
    internal var isLocalIceCreated = false

    /**
     * The refresh loop and the subscriptions of the latest onNetworkAvailable, cancelled when the
     * network is lost or they start again.
     */
    private val onlineJobs = mutableListOf<Job>()

    /**
     * Lifecycle callbacks are subscribed once, at construction.
     */
    init {
        // Register lifecycle callbacks
        lifecycle.subscribe(DefaultVideoChatCreateCallbacks(lifecycle, this))
        lifecycle.subscribe(DefaultVideoChatStartCallbacks(false, lifecycle, this))
        lifecycle.subscribe(DefaultVideoChatStopCallbacks(false, lifecycle, this))

        // A lifecycle that is already destroyed will not call onDestroy again, so the camera is
        // released at once instead of waiting for a callback.
        if (lifecycle.state == Lifecycle.State.DESTROYED) {
            scope.launch {
                releaseCameraOnDestroy()
            }
        } else {
            lifecycle.subscribe(object : Lifecycle.Callbacks {
                override fun onDestroy() {
                    scope.launch {
                        releaseCameraOnDestroy()
                    }
                }
            })
        }

    }

    /**
     * Reads the current state once and does not wait for changes.
     */
    internal fun isNetworkAvailable(): Boolean {
        return networkMonitor.networkState.value is NetworkAvailable
    }

    /**
     * Suspends for as long as collection runs. Only NetworkAvailable and NetworkLost act, and any
     * other state is just logged.
     */
    internal suspend fun listenNetworkState() {
        networkMonitor.networkState
            .collect { networkState ->
                Log.i(TAG, "Network state: $networkState")

                if (networkState is NetworkAvailable) onNetworkAvailable()
                if (networkState is NetworkLost) onNetworkLost()
            }
    }

    /**
     * Cancels and clears the previous jobs first, so repeated availability events or retryConnect
     * never leave duplicate refresh loops or subscriptions running.
     */
    private suspend fun onNetworkAvailable() {
        _isOnline.value = true
        onlineJobs.forEach { it.cancel() }
        onlineJobs.clear()

        // Re-registers every 5 minutes. The loop is cancelled when register or the session
        // subscription fails with StatusException, when the network is lost and on the next call.
        val regRefreshJob = scope.launch {
            // The first refresh comes only after 5 minutes, because the job below already
            // registers immediately.
            while (isActive) {
                delay(5.minutes)
                randomChatService.register()
            }
        }
        onlineJobs += regRefreshJob
        // Registration must succeed before session events are subscribed. A StatusException from
        // either call stops the refresh loop and marks the component offline.
        onlineJobs += scope.launch {
            try {
                randomChatService.register()
                randomChatService.subscribeSessionEvent()
                    .collect(SessionEventCollector(this@DefaultVideoChatComponent))
            } catch (e: StatusException) {
                regRefreshJob.cancel()
                onServerUnavailable(e)
            }
        }

        // Not wrapped in try. A failure here goes to the scope handler, and the SupervisorJob
        // keeps the other jobs alive.
        onlineJobs += scope.launch {
            randomChatService.subscribeUserCount()
                .collect(UsersCountCollector(this@DefaultVideoChatComponent))
        }
    }

    /**
     * Cancels the jobs but leaves them in the list, and does not close an open session. The next
     * onNetworkAvailable cancels them again harmlessly and then clears the list.
     */
    private fun onNetworkLost() {
        _isOnline.value = false
        onlineJobs.forEach { it.cancel() }
        isLocalIceCreated = false
    }

    /**
     * Only an open session is torn down. A closed or fake session keeps its state, and only the
     * online flag drops.
     */
    private suspend fun onServerUnavailable(exception: StatusException) {
        Log.e(TAG, "onServerUnavailable: $exception")

        _isOnline.value = false

        if (sessionState.value is RandomSessionState.SessionOpen) {
            onSessionClose()
        }
    }

    /**
     * Each callback swaps or feeds the remote players. Video work is launched on scope, while
     * audio is handled directly in the callback.
     */
    internal fun setRtcTrackListener() {
        rtc.setTrackListener(object : TrackListener {
            override fun onAudioStreamAvailable(audioFormat: RTCMessage.Format) {
                // Playback starts as soon as the format is known, before any sample arrives.
                val player = AudioPlayer(audioFormat.toMediaFormat())
                remoteAudioPlayer = Option.Some(player)
                player.startPlayback()
            }

            override fun onAudioStreamDisable() {
                if (remoteAudioPlayer.isSome()) {
                    remoteAudioPlayer.unwrap().stop()
                }
                remoteAudioPlayer = Option.None

                Log.d(TAG, "onAudioStreamDisable")
            }

            override fun onNextAudioSample(audioSample: RTCMessage.Sample) {
                if (remoteAudioPlayer.isSome()) {
                    remoteAudioPlayer.unwrap().queueAudioBuffer(
                        AudioBuffer(audioSample.buffer, audioSample.ptsUs, audioSample.flags)

                    )
                }
            }

            // The player is published before playback starts, so the UI can attach to it while
            // startVideoPlayback runs.
            override fun onVideoStreamAvailable(videoFormat: RTCMessage.Format) {
                Log.d(TAG, "onVideoStreamAvailable: $videoFormat")
                val format = videoFormat.toMediaFormat()
                val player = VideoPlayer(format)
                _remoteVideoPlayer.value = Option.Some(player)
                scope.launch {
                    startVideoPlayback(player)
                }
            }

            override fun onVideoStreamDisable() {
                scope.launch {
                    stopRemoteVideo()
                }
            }

            override fun onNextVideoSample(videoSample: RTCMessage.Sample) {
                // Tests the key-frame bit of the sample flags. A flags value of 1 with
                // BUFFER_FLAG_KEY_FRAME equal to 1 gives 1 != 0 and logs.
                if (videoSample.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) {
                    Log.d(TAG, "onNextVideoSample: keyframe ${videoSample.buffer.size}")
                }

                // The player is read once per sample. Each sample is fed in its own launched
                // coroutine, and samples arriving with no player are dropped.
                val player = _remoteVideoPlayer.value
                if (player.isSome()) {
                    scope.launch {
                        inputVideoSample(player, videoSample)
                    }
                }
            }
        })
    }

    /**
     * The state becomes SessionOpen before the peer connection exists, and the remote ICE
     * candidates are added before the connection is created. Only after both does streaming begin.
     * On failure a message is emitted and a close request is launched; it waits for this lock.
     * Cancellation is rethrown so it is not reported as a connection failure.
     */
    internal suspend fun onSessionOpen(id: String, remoteIce: List<ICECandidate>) {
        mutex.withLock {
            try {
                _sessionState.value = RandomSessionState.SessionOpen(id)
                rtc.addRemoteIce(remoteIce)
                rtc.createPeerConnection()

                // now call recording functions to starts streaming
                streamAudio()
                streamVideo()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Connection establish failed", e)
                _messageFlow.emit("Connection failed sorry!")
                sessionCloseRequest()
            }
        }
    }

    /**
     * Stops the recorder, then the camera, then the peer connection, and marks the session closed
     * last. If any step throws, the state stays as it was and only an error message is emitted.
     */
    internal suspend fun onSessionClose() {
        mutex.withLock {
            try {
                voiceRecorder.stop()
                cameraCapture.stopCapture()
                rtc.closePeerConnection()
                _sessionState.value = RandomSessionState.SessionClosed
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _messageFlow.emit("Something went wrong! please reopen the app.")
            }
        }
    }

    /**
     * The recorder must be started before its compressFormat and channel are read. If enabling
     * audio takes over 15 s, a close is requested, yet the coroutine still goes on to collect
     * samples on the Default dispatcher.
     */
    private fun streamAudio() {
        val handler = StreamAudioExceptionHandler(CoroutineExceptionHandler.Key)

        scope.launch(handler) {
            voiceRecorder.start()

            val compressFormat = voiceRecorder.compressFormat
            val mappedAudioFlow =
                AudioSampleMapFlow(voiceRecorder.compressChannel
                    .receiveAsFlow())

            try {
                withTimeout(15000) {
                    enableAudio(compressFormat)
                }
            } catch (e: TimeoutCancellationException) {
                e.printStackTrace()
                Log.e(TAG, "enableAudioStream() :  PeerConnection break")
                sessionCloseRequest()
            }

            withContext(Dispatchers.Default) {
                collectAudioSamples(mappedAudioFlow)
            }
        }
    }

    /**
     * Mirrors streamAudio for the camera. Capture starts first, then enabling is bounded by 15 s,
     * and samples are collected off the main thread.
     */
    private fun streamVideo() {
        val handler = VideoExceptionHandler(CoroutineExceptionHandler.Key)

        scope.launch(handler) {
            cameraCapture.startCapture()

            val mediaFormat = cameraCapture.mediaFormat
            val mappedVideoFlow = VideoSampleMapFlow(cameraCapture.compressChannel()
                .receiveAsFlow())

            try {
                withTimeout(15000) {
                    awaitAndEnableVideoStream(mediaFormat)
                }
            } catch (e: TimeoutCancellationException) {
                Log.e(TAG, "enableVideoStream() :  PeerConnection break")
                sessionCloseRequest()
            }

            withContext(Dispatchers.Default) {
                collectVideoSamples(mappedVideoFlow)
            }
        }
    }

    /**
     * Returns at once. The request runs later under the mutex, so it waits behind any open or
     * close in progress.
     */
    override fun sessionOpenRequest() {
        scope.launch {
            mutex.withLock {
                performSessionOpenRequest()
            }
        }
    }

    override fun sessionCloseRequest() {
        scope.launch {
            mutex.withLock {
                performSessionCloseRequest()
            }
        }
    }

    /**
     * Only a fake session is ended here. A real open session is left untouched.
     */
    override fun onFakeSessionComplete() {
        if (sessionState.value is RandomSessionState.FakeSession)
            _sessionState.value = RandomSessionState.SessionClosed
    }

    /**
     * Rebuilds the online jobs without checking whether the network is actually available.
     */
    override fun retryConnect() {
        scope.launch {
            onNetworkAvailable()
        }
    }

    /**
     * Picks the first camera that is not the selected one. With two cameras this toggles between
     * them. With no other camera, first throws and the switch-camera handler receives it.
     */
    override fun switchCamera() {
        val handler = SwitchCameraExceptionHandler(CoroutineExceptionHandler.Key)
        scope.launch(handler) {
            cameraCapture.cameras.first {
                it != cameraCapture.selectedCamera.value
            }.also { cameraCapture.switchCamera(it) }

            // The video stream is restarted only during an open session while the network is
            // available, so idle switches just change the camera.
            if (sessionState.value is RandomSessionState.SessionOpen) {
                if (networkMonitor.networkState.value is NetworkAvailable) {
                    streamVideo()
                }
            }
        }
    }

    /**
     * Maps the three known candidate types one to one and throws for any other. The Long priority
     * is narrowed with toInt.
     */
    internal fun ICECandidate.toProtoIceCandidates(): RandomChatOuterClass.ICECandidate {
        val candidateType = when (this.type) {
            ICECandidate.CandidateType.HOST -> RandomChatOuterClass.CandidateType.HOST
            ICECandidate.CandidateType.RELAY -> RandomChatOuterClass.CandidateType.RELAY
            ICECandidate.CandidateType.SRFLX -> RandomChatOuterClass.CandidateType.SRFLX
            else -> throw IllegalArgumentException("Unknown candidate type: $type")
        }

        return iCECandidate {
            ip = this@toProtoIceCandidates.ip
            port = this@toProtoIceCandidates.port
            type = candidateType
            priority = this@toProtoIceCandidates.priority.toInt()
        }
    }


    /**
     * Inverse of toProtoIceCandidates. The transport is always set to UDP, whatever the candidate
     * carries.
     */
    internal fun RandomChatOuterClass.ICECandidate.toTurnIceCandidate(): ICECandidate {
        val candidateType = when (this.type) {
            RandomChatOuterClass.CandidateType.RELAY -> ICECandidate.CandidateType.RELAY
            RandomChatOuterClass.CandidateType.HOST -> ICECandidate.CandidateType.HOST
            RandomChatOuterClass.CandidateType.SRFLX -> ICECandidate.CandidateType.SRFLX
            else -> throw IllegalArgumentException("Unknown candidate type: $type")
        }

        return ICECandidate(
            ip,
            port,
            candidateType,
            priority.toLong(),
            TransportProtocol.UDP
        )
    }

    /**
     * Log tag shared by every log call in this class.
     */
    companion object {
        internal const val TAG = "DefaultVideoChatComponent"
    }
}
