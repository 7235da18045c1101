/*
 * Connects this device to one peer over a single UDP socket that it shares with a TURN client.
 * createLocalIce opens the socket and gathers candidates, addRemoteIce collects the peer's, and
 * createPeerConnection checks candidate pairs and stores the winning Route. A receive loop started
 * by createLocalIce answers checks, acknowledges control messages and reassembles sample fragments
 * for the TrackListener. Control messages (formats and close) are resent until acknowledged, while
 * samples are split into fragments and sent once. The route, the peer hosts and the client are
 * volatile, because callers, the receive coroutine and the permission coroutine all share them.
 */
package selvovik.rtc.rtcclient

import android.util.Log
import com.selbetor.Settings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import selvovik.rtc.media.Action
import selvovik.rtc.rtcmsg.RTCMessage
import selvovik.turnclient.ICECandidate
import selvovik.turnclient.ICECandidate.CandidateType
import selvovik.turnclient.TurnClient
import selvovik.turnclient.attribute.TransportProtocol
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.minutes

/**
 * A peer connection over UDP: gathers this device's ICE candidates (host, server-reflexive and a
 * relay on the TURN server), picks the best candidate pair that answers a connectivity check, and
 * carries the audio and video streams (formats and samples) to the peer and back.
 */
class RTC(
    private val turnServer: InetSocketAddress =
        InetSocketAddress(Settings["turn.host"], Settings.int("turn.port")),
    private val turnUser: String = Settings["turn.user"],
    private val turnPassword: String = Settings["turn.password"],
    private val hostAddress: String = Settings["rtc.host"]
) {
    /** How the peer's address is reached: straight from our socket, or through our relay. */
    private data class Route(val peer: InetSocketAddress, val isRelayed: Boolean)

    /** The sending side of one track: its sample numbers, one sample at a time. */
    private class Outgoing(val track: Int) {
        /**
         * Keeps one track's sends together, so fragments of consecutive samples do not interleave
         * and seq stays in order.
         */
        val mutex = Mutex()
        /**
         * Incremented before use, so the first sample is 1, above Reassembly's reset value of 0.
         */
        var seq = 0
    }

    /** Joins the fragments of the peer's samples of one track; older or broken samples are dropped. */
    private class Reassembly {
        private var seq = 0
        private var parts = arrayOfNulls<ByteArray>(0)
        private var missing = 0

        @Synchronized
        fun add(fragment: RTCMessage.Fragment): RTCMessage.Sample? {
            // Fragments of older samples are dropped. A newer seq abandons the sample being built,
            // even if it is incomplete.
            if (fragment.seq < seq) return null
            if (fragment.seq > seq) {
                seq = fragment.seq
                // The fragment count is taken from the first fragment seen of the new sample.
                parts = arrayOfNulls(fragment.count)
                missing = fragment.count
            }
            // Out-of-range indexes and duplicates are ignored, so missing counts each index only
            // once.
            if (fragment.index >= parts.size || parts[fragment.index] != null) return null
            parts[fragment.index] = fragment.chunk
            // With a count of 3, the first two fragments return null and the third returns the
            // joined sample, whatever order they arrive in.
            if (--missing > 0) return null
            val buffer = ByteArray(parts.sumOf { it!!.size })
            var offset = 0
            parts.forEach { part -> part!!.copyInto(buffer, offset); offset += part.size }
            // The pts and flags come from the fragment that completed the sample.
            return RTCMessage.Sample(fragment.ptsUs, fragment.flags, buffer)
        }

        @Synchronized
        fun reset() {
            seq = 0
            parts = arrayOfNulls(0)
            missing = 0
        }
    }

    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others; uncaught failures are
     * only logged.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> Log.e(TAG, "RTC failure", e) }
    )
    /**
     * Check ids are random longs, so an answer is matched only to the check that carried its id.
     */
    private val random = SecureRandom()

    @Volatile
    private var turn: TurnClient? = null
    private var receiveJob: Job? = null
    private var permissionJob: Job? = null

    @Volatile
    var localIce: List<ICECandidate> = emptyList()
        private set

    private val remoteIce = CopyOnWriteArrayList<ICECandidate>()

    /** The peer's IP addresses: its datagrams may come from a port no candidate names. */
    @Volatile
    private var peerHosts: Set<InetAddress> = emptySet()

    @Volatile
    private var route: Route? = null

    @Volatile
    private var listener: TrackListener? = null

    /**
     * Records whether the peer has announced each stream, so disconnect disables only the streams
     * it enabled.
     */
    private val remoteAudio = AtomicBoolean()
    private val remoteVideo = AtomicBoolean()
    private val controlSeq = AtomicInteger()
    /**
     * Counts fragments sent across both tracks, for the burst pause.
     */
    private val burst = AtomicInteger()
    private val acks = ConcurrentHashMap<Int, Action<Unit>>()
    private val checks = ConcurrentHashMap<Long, Action<Unit>>()
    /**
     * Control seqs already handled: a resent message is acknowledged again but acted on only once.
     */
    private val seenControl = ConcurrentHashMap.newKeySet<Int>()
    private val audioOut = Outgoing(AUDIO)
    private val videoOut = Outgoing(VIDEO)
    private val audioIn = Reassembly()
    private val videoIn = Reassembly()

    fun setTrackListener(listener: TrackListener) {
        this.listener = listener
    }

    /**
     * Opens this device's socket on the host address and gathers its candidates: the host one, and
     * the server-reflexive and relay ones of an allocation on the TURN server (left out, with a
     * warning, when the server does not answer). A second call gathers anew.
     */
    suspend fun createLocalIce() = withContext(Dispatchers.IO) {
        // Drops any earlier socket, receive loop and allocation first.
        releaseTurn()
        // Port 0 lets the system choose a free port.
        val socket = DatagramSocket(InetSocketAddress(hostAddress, 0))
        // A 1 MiB receive buffer.
        socket.receiveBufferSize = RECEIVE_BUFFER
        val turn = TurnClient(turnServer, turnUser, turnPassword, socket)
        this@RTC.turn = turn
        receiveJob = scope.launch { receive(turn) }
        // The host candidate names the address the socket is bound to.
        val candidates = mutableListOf(candidate(InetSocketAddress(socket.localAddress, socket.localPort), CandidateType.HOST))
        try {
            val allocation = turn.allocate()
            candidates += candidate(allocation.mappedAddress, CandidateType.SRFLX)
            candidates += candidate(allocation.relayedAddress, CandidateType.RELAY)
        } catch (e: IOException) {
            Log.w(TAG, "No relay from the TURN server $turnServer", e)
        }
        localIce = candidates
    }

    fun addRemoteIce(candidates: List<ICECandidate>) {
        remoteIce.addAll(candidates)
    }

    /**
     * Connects to the remote candidates: checks every pair (straight and, with a relay, through it)
     * and keeps the one of highest priority that answers. Throws when none answers.
     */
    suspend fun createPeerConnection(): Unit = withContext(Dispatchers.IO) {
        val turn = turn ?: throw IllegalStateException("No local ICE: call createLocalIce() first")
        // Only UDP candidates count. They are ordered highest priority first, and an address named
        // by two candidates is checked only once.
        val remote = remoteIce.filter { it.protocol == TransportProtocol.UDP }
            .sortedByDescending { it.priority }
            .map { InetSocketAddress(it.ip, it.port) }
            .distinct()
        if (remote.isEmpty()) throw IOException("No remote ICE candidates")
        // Later, peer traffic is accepted from any port on these addresses.
        peerHosts = remote.map { it.address }.toSet()
        // A relay exists only when allocate succeeded.
        val relayed = turn.allocation != null
        if (relayed) {
            try {
                // A failed permission is logged, and the relayed routes are still checked.
                turn.createPermission(peerHosts)
            } catch (e: IOException) {
                Log.w(TAG, "CreatePermission failed", e)
            }
        }
        // Direct routes come before relayed ones, each in remote priority order, and checkPairs
        // prefers earlier routes. For example, remotes A and B with a relay give A, B, A relayed,
        // B relayed.
        val routes = remote.map { Route(it, false) } + if (relayed) remote.map { Route(it, true) } else emptyList()
        val chosen = checkPairs(routes) ?: throw IOException("No ICE candidate pair answered")
        if (chosen.isRelayed) {
            try {
                // A channel is bound only to the chosen relayed peer.
                turn.bindChannel(chosen.peer)
            } catch (e: IOException) {
                Log.w(TAG, "ChannelBind failed, sending as Send indications", e)
            }
        }
        if (relayed) permissionJob = scope.launch { keepPermissions(turn, peerHosts) }
        // Dedup and reassembly start fresh before route is set, because incoming Reliable and
        // Fragment messages are dropped until then.
        seenControl.clear()
        audioIn.reset()
        videoIn.reset()
        // Setting route last opens the connection to control and sample traffic.
        route = chosen
        Log.i(TAG, "Connected to ${chosen.peer}${if (chosen.isRelayed) " through the relay" else ""}")
    }

    /** Sends the audio stream's format; returns once the peer has it. */
    suspend fun enableAudioStream(format: RTCMessage.Format) = withContext(Dispatchers.IO) { sendReliable(format) }

    /** Sends the video stream's format; returns once the peer has it. */
    suspend fun enableVideoStream(format: RTCMessage.Format) = withContext(Dispatchers.IO) { sendReliable(format) }

    suspend fun sendAudioSample(sample: RTCMessage.Sample) = sendSample(audioOut, sample)

    suspend fun sendVideoSample(sample: RTCMessage.Sample) = sendSample(videoOut, sample)

    /** Tells the peer the connection ends, and ends it here: the peer's streams are disabled. */
    suspend fun closePeerConnection() = withContext(Dispatchers.IO) {
        // Close is sent only while connected, waiting at most 2 s for its ack; the connection ends
        // here either way.
        if (route != null) {
            try {
                withTimeoutOrNull(CLOSE_TIMEOUT) { sendReliable(RTCMessage.Close) }
            } catch (e: IOException) {
                Log.w(TAG, "Close not sent", e)
            }
        }
        disconnect()
    }

    /** Ends the peer connection, and releases the socket and the relay allocation. */
    suspend fun close() = withContext(NonCancellable + Dispatchers.IO) {
        closePeerConnection()
        releaseTurn()
        // Ends every coroutine launched on this scope.
        scope.cancel()
    }

    private suspend fun releaseTurn() {
        turn?.close()
        receiveJob?.cancel()
        turn = null
        localIce = emptyList()
    }

    /**
     * Type preference fills the top byte, local preference the next 16 bits, and 255 the last
     * byte. With a type preference of 126, this gives 126·2^24 + 65535·2^8 + 255 = 2130706431.
     */
    private fun candidate(address: InetSocketAddress, type: CandidateType) = ICECandidate(
        address.address.hostAddress!!, address.port, type,
        (type.preference.toLong() shl 24) + (LOCAL_PREFERENCE shl 8) + 255, TransportProtocol.UDP
    )

    /** Sends checks along [routes] (highest priority first) and answers the best that answered. */
    private suspend fun checkPairs(routes: List<Route>): Route? {
        // Each route gets its own random id. onMessage completes the matching Action through the
        // shared checks map.
        val ids = routes.associateWith { random.nextLong() }
        val answers = routes.associateWith { Action<Unit>() }
        ids.forEach { (route, id) -> checks[id] = answers.getValue(route) }
        try {
            var firstAnswer = -1
            // Up to 50 rounds of 100 ms, about 5 s in total; each round resends checks only to
            // routes that have not answered yet.
            repeat(CHECK_ROUNDS) { round ->
                routes.filter { !answers.getValue(it).deferred.isCompleted }.forEach { route ->
                    try {
                        send(RTCMessage.Check(ids.getValue(route), false), route)
                    } catch (e: IOException) {
                        Log.w(TAG, "Check to $route not sent", e)
                    }
                }
                delay(CHECK_INTERVAL)
                val answered = routes.firstOrNull { answers.getValue(it).deferred.isCompleted }
                if (answered != null) {
                    // The best pair is taken at once; a lesser one after the better ones had a
                    // little longer to answer.
                    if (answered == routes.first() || firstAnswer >= 0 && round - firstAnswer >= 2) return answered
                    if (firstAnswer < 0) firstAnswer = round
                }
            }
            // After the last round, returns the best route that answered, or null.
            return routes.firstOrNull { answers.getValue(it).deferred.isCompleted }
        } finally {
            // Removing the ids makes later answers to these checks be ignored.
            ids.values.forEach { checks.remove(it) }
        }
    }

    /** A permission lasts five minutes on the server: renewed while the connection lasts. */
    private suspend fun keepPermissions(turn: TurnClient, hosts: Set<InetAddress>) {
        while (true) {
            // Renewed every four minutes. The loop ends only when disconnect or close cancels it.
            delay(PERMISSION_REFRESH)
            try {
                turn.createPermission(hosts)
            } catch (e: IOException) {
                Log.w(TAG, "CreatePermission refresh failed", e)
            }
        }
    }

    private fun send(message: RTCMessage, route: Route) {
        // After releaseTurn this throws an IOException, which callers handle as a failed send.
        val turn = turn ?: throw IOException("RTC is closed")
        val bytes = message.encode()
        if (route.isRelayed) {
            turn.send(route.peer, bytes)
        } else {
            turn.socket.send(DatagramPacket(bytes, bytes.size, route.peer))
        }
    }

    /** Sends [message] until the peer acknowledges it; throws when there is no peer connection. */
    private suspend fun sendReliable(message: RTCMessage) {
        // Resends reuse this one seq, so the peer acts on the message once and every copy can be
        // acked.
        val seq = controlSeq.incrementAndGet()
        val ack = Action<Unit>()
        acks[seq] = ack
        try {
            while (true) {
                // route is read before each send, so a disconnect meanwhile ends the resending
                // with an IOException.
                val route = route ?: throw IOException("No peer connection")
                send(RTCMessage.Reliable(seq, message), route)
                // Resends every 200 ms until the ack arrives, with no limit of its own;
                // closePeerConnection bounds it with its timeout.
                if (withTimeoutOrNull(RESEND_INTERVAL) { ack.await() } != null) return
            }
        } finally {
            acks.remove(seq)
        }
    }

    /**
     * Sends the sample's fragments in order, pausing after each burst so that a large frame does
     * not overflow the relay's socket; without a peer connection the sample is dropped.
     */
    private suspend fun sendSample(out: Outgoing, sample: RTCMessage.Sample) = withContext(Dispatchers.IO) {
        // route is read once, so all fragments of this sample go to that route.
        val route = route ?: return@withContext
        out.mutex.withLock {
            out.seq++
            sample.fragments(out.track, out.seq).forEach { fragment ->
                if (burst.incrementAndGet() % BURST == 0) delay(1)
                send(fragment, route)
            }
        }
    }

    private suspend fun receive(turn: TurnClient) {
        for (datagram in turn.incoming) {
            // Datagrams that do not decode are skipped.
            val message = RTCMessage.decode(datagram.data) ?: continue
            try {
                onMessage(message, Route(datagram.peer, datagram.isRelayed))
            } catch (e: IOException) {
                // Only an IOException from sending an answer is caught, and the loop goes on.
                Log.w(TAG, "Answer not sent", e)
            }
        }
    }

    private fun onMessage(message: RTCMessage, from: Route) {
        // Checks are answered from any source even before a connection, so the peer's own
        // checkPairs can succeed. Each answer goes back along the route the check came on.
        when (message) {
            is RTCMessage.Check ->
                if (message.isAnswer) checks[message.id]?.deferred?.complete(Unit)
                else send(RTCMessage.Check(message.id, true), from)
            is RTCMessage.Ack -> acks[message.seq]?.deferred?.complete(Unit)
            is RTCMessage.Reliable -> {
                // Before the connection is made the peer's control messages go unanswered: it
                // sends them again.
                val route = route ?: return
                // Only the peer's hosts are accepted, on any port.
                if (from.peer.address !in peerHosts) return
                // The ack goes on the chosen route, and every copy is acked in case an earlier ack
                // was lost.
                send(RTCMessage.Ack(message.seq), route)
                if (seenControl.add(message.seq)) onControl(message.message)
            }
            is RTCMessage.Fragment -> {
                // Fragments from other hosts, or from before the connection, are dropped.
                if (route == null || from.peer.address !in peerHosts) return
                // Any track number other than AUDIO is treated as video.
                if (message.track == AUDIO) {
                    audioIn.add(message)?.let { listener?.onNextAudioSample(it) }
                } else {
                    videoIn.add(message)?.let { listener?.onNextVideoSample(it) }
                }
            }
            else -> {}
        }
    }

    private fun onControl(message: RTCMessage) {
        when (message) {
            is RTCMessage.Format -> if (message.isVideo) {
                remoteVideo.set(true)
                listener?.onVideoStreamAvailable(message)
            } else {
                remoteAudio.set(true)
                listener?.onAudioStreamAvailable(message)
            }
            is RTCMessage.Close -> disconnect()
            else -> {}
        }
    }

    /**
     * Leaves the socket and allocation open. The remote candidates are cleared, so a new
     * connection needs the peer's candidates again.
     */
    private fun disconnect() {
        route = null
        permissionJob?.cancel()
        peerHosts = emptySet()
        remoteIce.clear()
        // getAndSet makes each disable fire only once, and only for a stream the peer had enabled.
        if (remoteAudio.getAndSet(false)) listener?.onAudioStreamDisable()
        if (remoteVideo.getAndSet(false)) listener?.onVideoStreamDisable()
    }

    private companion object {
        const val TAG = "RTC"
        const val AUDIO = 0
        const val VIDEO = 1
        /**
         * The highest 16-bit local preference.
         */
        const val LOCAL_PREFERENCE = 65535L
        /**
         * 1 MiB.
         */
        const val RECEIVE_BUFFER = 1 shl 20
        const val CHECK_ROUNDS = 50
        const val CHECK_INTERVAL = 100L
        const val RESEND_INTERVAL = 200L
        const val BURST = 8
        val PERMISSION_REFRESH = 4.minutes
        const val CLOSE_TIMEOUT = 2000L
    }
}
