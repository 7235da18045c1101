/*
 * Talks TURN over one UDP socket: allocate obtains a relay, createPermission and bindChannel open
 * it to peers, send and incoming carry application data, and close tears everything down. Every
 * request passes through request, which builds the message, hands it to SocketHandler for
 * retransmission and retries once the server has supplied a realm and nonce. The SocketHandler
 * receive loop owns the socket's input: it completes waiting transactions by transaction id,
 * records each response's realm and nonce, and pushes peer data into a bounded channel. The
 * periodic tasks start only when allocate succeeds.
 */
package selvovik.turnclient

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import selvovik.turnclient.attribute.Attribute
import selvovik.turnclient.attribute.TransportProtocol
import selvovik.turnclient.message.ChannelBindRequestBuilder
import selvovik.turnclient.message.ChannelData
import selvovik.turnclient.message.Message
import selvovik.turnclient.message.MessageClass
import selvovik.turnclient.message.Method
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketException
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * A TURN client over UDP (RFC 5766) with long-term credentials. Its [socket] is read by
 * [socketHandler]: the server's answers go to the waiting requests, relayed data and datagrams
 * straight from peers go to [incoming].
 */
class TurnClient(
    val serverAddress: InetSocketAddress,
    private val username: String,
    private val password: String,
    val socket: DatagramSocket = DatagramSocket()
) {
    /** The relayed transport address held on the server, and the address the server saw us at. */
    class Allocation(
        val relayedAddress: InetSocketAddress,
        val mappedAddress: InetSocketAddress,
        timeToExpiry: Duration
    ) {
        /**
         * Volatile because refresh sets it from the granted lifetime while other threads read it;
         * isExpired turns true once it reaches zero or below.
         */
        @Volatile
        var timeToExpiry: Duration = timeToExpiry

        val isExpired: Boolean get() = timeToExpiry <= Duration.ZERO
    }

    /** A channel bound to [peerAddress]: data sent on it goes as ChannelData. */
    inner class DataChannel(val channelNumber: Int, val peerAddress: InetSocketAddress) {
        @Volatile
        var timeToExpiry: Duration = 5.minutes

        /**
         * Closing only marks the channel: it stays in dataChannels, but bindChannel and send skip
         * it, and its own send then throws IOException.
         */
        @Volatile
        var isClosed = false
            private set

        fun send(data: ByteArray) {
            if (isClosed) throw IOException("Channel $channelNumber is closed")
            sendToServer(ChannelData(channelNumber, data).encode())
        }

        fun close() {
            isClosed = true
        }
    }

    /** Data from [peer]: relayed by the server, or sent straight to our socket. */
    class Datagram(val peer: InetSocketAddress, val data: ByteArray, val isRelayed: Boolean)

    /**
     * SupervisorJob keeps one failed child, such as the refresh loop, from cancelling the receive
     * loop; uncaught errors are only printed.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() }
    )

    @Volatile
    var allocation: Allocation? = null
        private set

    /**
     * Copy-on-write because the receive loop walks this list for every ChannelData packet while
     * bindChannel adds to it and close clears it.
     */
    val dataChannels: MutableList<DataChannel> = CopyOnWriteArrayList()

    /**
     * Set by the receive loop from every response that carries NONCE (REALM likewise below);
     * authenticated and bindChannel read the latest value each time they build a request.
     */
    @Volatile
    var nonce: String? = null
        private set

    @Volatile
    var realm: String? = null
        private set

    /**
     * Holds up to 4096 datagrams; trySend drops new ones while the buffer is full or after close,
     * so a slow consumer loses data rather than stalling the receive loop.
     */
    private val incomingData = Channel<Datagram>(INCOMING_CAPACITY)
    val incoming: ReceiveChannel<Datagram> get() = incomingData

    /**
     * Its receive loop is launched while the client is still being constructed, so this property
     * must stay declared after scope, the scope that loop is launched into.
     */
    @Volatile
    var socketHandler: SocketHandler? = SocketHandler()

    /**
     * Returns a fresh builder on every access; its key lambda derives the long-term key for
     * whichever realm the builder is given.
     */
    val bindingRequestBuilder: ChannelBindRequestBuilder
        get() = ChannelBindRequestBuilder(username) { realm -> Message.longTermKey(username, realm, password) }

    private val channelCount = AtomicInteger()

    /** Allocates a relay on the server and starts the expiry and refresh tasks. */
    suspend fun allocate(): Allocation {
        // The first Allocate goes unsigned when no realm or nonce is known yet; the server's 401
        // supplies them, and request then retries with a signed message.
        val response = request {
            authenticated(Method.ALLOCATE, listOf(Attribute.RequestedTransport(TransportProtocol.UDP)))
        }
        val relayed = response.attribute<Attribute.XorRelayedAddress>()?.address
            ?: throw IOException("Allocate answered without a relayed address")
        // Without XOR-MAPPED-ADDRESS the relayed address stands in for the mapped one, and without
        // LIFETIME 600 seconds are assumed.
        val mapped = response.attribute<Attribute.XorMappedAddress>()?.address ?: relayed
        val lifetime = response.attribute<Attribute.Lifetime>()?.seconds ?: 600
        val allocation = Allocation(relayed, mapped, lifetime.seconds)
        this.allocation = allocation
        startTasks()
        return allocation
    }

    /** Refreshes the allocation for [lifetime]; zero deletes it on the server. */
    suspend fun refresh(lifetime: Duration) {
        val response = request {
            authenticated(Method.REFRESH, listOf(Attribute.Lifetime(lifetime.inWholeSeconds)))
        }
        // The LIFETIME in the response is what the allocation now has; the requested value is used
        // only when the server sends none.
        val granted = response.attribute<Attribute.Lifetime>()?.seconds ?: lifetime.inWholeSeconds
        allocation?.timeToExpiry = granted.seconds
    }

    /** Lets the relay take data from [peers] (a permission holds for an IP address, any port). */
    suspend fun createPermission(peers: Collection<InetAddress>) {
        request {
            // Port 0 is used because a permission covers the IP address alone.
            authenticated(Method.CREATE_PERMISSION, peers.map { Attribute.XorPeerAddress(InetSocketAddress(it, 0)) })
        }
    }

    /** Binds a channel to [peer] (or answers the one already bound). */
    suspend fun bindChannel(peer: InetSocketAddress): DataChannel {
        // Matching uses the exact IP and port, so an open channel to the same peer is reused
        // instead of spending a new number.
        dataChannels.firstOrNull { it.peerAddress == peer && !it.isClosed }?.let { return it }
        // Channel numbers run from 0x4000 through 0x7FFF.
        val number = 0x4000 + channelCount.getAndIncrement() % 0x4000
        // Numbers wrap with the counter: the 1st bind gets 0x4000 and the 16385th gets 0x4000
        // again. The builder runs again on each retry, so a retried bind carries the realm and
        // nonce from the failed answer.
        request {
            bindingRequestBuilder
                .setChannelNumber(number)
                .setPeerAddress(peer)
                .setNonce(nonce)
                .setRealm(realm)
                .build()
        }
        // The channel is recorded only after the server accepts the bind, because a failed request
        // throws before this point.
        return DataChannel(number, peer).also { dataChannels += it }
    }

    suspend fun refreshChannelBinding(channel: DataChannel) = refreshChannelBindingTask(channel)

    /** Sends [data] to [peer] through the relay: on its channel if one is bound, else as a Send indication. */
    fun send(peer: InetSocketAddress, data: ByteArray) {
        // Uses the same exact-address match as bindChannel, so data for a different port of a
        // bound peer goes out as a Send indication.
        val channel = dataChannels.firstOrNull { it.peerAddress == peer && !it.isClosed }
        if (channel != null) {
            channel.send(data)
        } else {
            val attributes = listOf(Attribute.XorPeerAddress(peer), Attribute.Data(data))
            sendToServer(Message(MessageClass.INDICATION, Method.SEND, attributes).encode())
        }
    }

    /** Deletes the allocation, stops the tasks and the socket handler, and closes the socket. */
    suspend fun close() {
        // Deleting the allocation is limited to 2 seconds and its IO errors are only printed, so a
        // silent or failing server does not keep close from releasing the socket.
        if (allocation != null) {
            try {
                withTimeoutOrNull(CLOSE_TIMEOUT) { refresh(Duration.ZERO) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        allocation = null
        dataChannels.forEach { it.close() }
        dataChannels.clear()
        // The refresh above needs the socket handler, so it has to run before the handler, the
        // tasks and the socket are shut down.
        resetSocketTask()
        scope.cancel()
        // Closing incoming ends the consumers' iteration over it, and closing the socket makes a
        // blocked receive throw, which the receive loop treats as its end.
        incomingData.close()
        socket.close()
    }

    private fun sendToServer(bytes: ByteArray) {
        socket.send(DatagramPacket(bytes, bytes.size, serverAddress))
    }

    @OptIn(ObsoleteCoroutinesApi::class)
    private fun startTasks() {
        // Ticks every second, the first time after one second; the tick channel goes to
        // expiryTimerLoop, and cancelExpiryTicker receives it with the job's end cause once that
        // job completes.
        val ticker = ticker(delayMillis = 1000, initialDelayMillis = 1000)
        scope.launch { expiryTimerLoop(ticker, this@TurnClient) }
            .invokeOnCompletion { cancelExpiryTicker(ticker, it) }
        // Runs keepRefreshingTask every 30 seconds; a failure is printed and the loop carries on,
        // while cancellation is rethrown so that scope.cancel ends the loop.
        scope.launch {
            while (isActive) {
                delay(REFRESH_PERIOD)
                try {
                    keepRefreshingTask()
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }
        }
    }

    /** A request signed with the long-term key once the server has named its realm and nonce. */
    private fun authenticated(method: Method, attributes: List<Attribute>): Message {
        val realm = realm
        val nonce = nonce
        // Until a server answer has named the realm and nonce, the request carries only its own
        // attributes, which draws the 401 that supplies them.
        if (realm == null || nonce == null) return Message(MessageClass.REQUEST, method, attributes)
        val credentials = listOf(Attribute.Username(username), Attribute.Realm(realm), Attribute.Nonce(nonce))
        return Message(
            MessageClass.REQUEST, method, attributes + credentials,
            key = Message.longTermKey(username, realm, password)
        )
    }

    /**
     * Sends the request [build] makes and answers the success response. A 401 to an unsigned
     * request, or a 438 (stale nonce), is retried with the realm and nonce it carried; any other
     * error response throws [TurnException].
     */
    private suspend fun request(build: () -> Message): Message {
        // Counts retries: the third failure that would qualify for a retry throws instead, so
        // build runs at most three times.
        var attempts = 0
        while (true) {
            // Rebuilt on every pass so that a retry carries the realm and nonce the receive loop
            // recorded from the last error response.
            val request = build()
            val handler = socketHandler ?: throw IOException("TURN client is closed")
            val response = handler.sendRequest(request)
                ?: throw IOException("No answer from TURN server $serverAddress")
            if (response.msgClass == MessageClass.SUCCESS_RESPONSE) return response
            val error = response.attribute<Attribute.ErrorCode>()
            val code = error?.code ?: 0
            // && binds tighter than ||: a 438 always qualifies, but a 401 qualifies only when the
            // request was unsigned (no USERNAME), so a signed request rejected with 401 fails at
            // once.
            val retry = code == 438 || code == 401 && request.attribute<Attribute.Username>() == null
            if (retry && ++attempts < 3 && response.attribute<Attribute.Nonce>() != null) continue
            // An error response without ERROR-CODE surfaces as code 0 with an empty reason.
            throw TurnException(code, error?.reason.orEmpty())
        }
    }

    /**
     * Reads the socket until cancelled, and sends requests, retransmitting them until answered.
     */
    inner class SocketHandler {
        /**
         * Keyed by ByteBuffer because it compares by content, so a fresh wrap of the response's
         * transaction id finds the entry for the request.
         */
        private val transactions = ConcurrentHashMap<ByteBuffer, CompletableDeferred<Message>>()
        private val job = scope.launch { receiveLoop() }

        fun cancel() = job.cancel()

        suspend fun join() = job.join()

        /** Answers the server's response to [request], or null when none came in time. */
        suspend fun sendRequest(request: Message): Message? {
            // Registered before the first send so that an immediate answer is not missed, and
            // removed in finally so that later duplicates find no entry and are dropped.
            val key = ByteBuffer.wrap(request.transactionId)
            val answer = CompletableDeferred<Message>()
            transactions[key] = answer
            try {
                val bytes = request.encode()
                // Waits 200, 400, 800, 1600 and 1600 ms after the five transmissions, about 4.6 s
                // in all, before giving up with null.
                var wait = 200L
                repeat(REQUEST_TRANSMISSIONS) {
                    sendToServer(bytes)
                    withTimeoutOrNull(wait) { answer.await() }?.let { return it }
                    wait = minOf(wait * 2, 1600L)
                }
                return null
            } finally {
                transactions.remove(key)
            }
        }

        private suspend fun receiveLoop() {
            val buffer = ByteArray(65536)
            // A blocking receive ignores coroutine cancellation, so a 200 ms timeout makes the
            // loop recheck isActive at least that often.
            socket.soTimeout = 200
            while (currentCoroutineContext().isActive) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (e: SocketTimeoutException) {
                    continue
                } catch (e: SocketException) {
                    // A socket closed by close ends the loop quietly; any other socket error ends
                    // it with the exception, which the scope's handler prints.
                    if (socket.isClosed) break else throw e
                }
                onPacket(packet)
            }
        }

        private fun onPacket(packet: DatagramPacket) {
            val data = packet.data
            val length = packet.length
            val source = packet.socketAddress as InetSocketAddress
            // Anything not sent by the server came straight from a peer; it is copied because the
            // receive buffer is reused for the next packet.
            if (source != serverAddress) {
                incomingData.trySend(Datagram(source, data.copyOf(length), false))
            } else if (ChannelData.isChannelData(data, length)) {
                val channelData = ChannelData.decode(data, length) ?: return
                // ChannelData for a channel number never bound here is dropped.
                val channel = dataChannels.firstOrNull { it.channelNumber == channelData.channelNumber } ?: return
                incomingData.trySend(Datagram(channel.peerAddress, channelData.data, true))
            } else if (Message.isStun(data, length)) {
                val message = Message.decode(data, length) ?: return
                when (message.msgClass) {
                    MessageClass.INDICATION -> {
                        val peer = message.attribute<Attribute.XorPeerAddress>()?.address
                        val payload = message.attribute<Attribute.Data>()?.data
                        // Only Data indications with both a peer address and a payload are
                        // delivered; all other indications are ignored.
                        if (message.method == Method.DATA && peer != null && payload != null) {
                            incomingData.trySend(Datagram(peer, payload, true))
                        }
                    }
                    MessageClass.SUCCESS_RESPONSE, MessageClass.ERROR_RESPONSE -> {
                        // Realm and nonce are stored before the waiting request is completed, so
                        // its retry is built with the new values; an answer matching no pending
                        // transaction only updates them.
                        message.attribute<Attribute.Realm>()?.let { realm = it.value }
                        message.attribute<Attribute.Nonce>()?.let { nonce = it.value }
                        transactions[ByteBuffer.wrap(message.transactionId)]?.complete(message)
                    }
                    // Requests from the server get no answer.
                    MessageClass.REQUEST -> {}
                }
            }
        }
    }

    private companion object {
        const val INCOMING_CAPACITY = 4096
        const val REQUEST_TRANSMISSIONS = 5
        const val CLOSE_TIMEOUT = 2000L
        val REFRESH_PERIOD = 30.seconds
    }
}
