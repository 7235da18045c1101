// Replacement of an outside server: the random chat server the app talks to (the real one can't be
// had). It keeps users, pairs waiting users into sessions and streams session events and user counts;
// it runs on this machine's loopback, on the port of the setting chat.port.
package stubs.server

import com.google.protobuf.Empty
import io.grpc.Status
import io.grpc.StatusException
import java.util.UUID
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import random.RandomChatGrpcKt
import random.RandomChatOuterClass.FindPartnerRequest
import random.RandomChatOuterClass.ICECandidate
import random.RandomChatOuterClass.SessionCloseRequest
import random.RandomChatOuterClass.SessionEvent
import random.RandomChatOuterClass.UserCount
import random.RandomChatOuterClass.UserId

/**
 * A user is online from registerUser until its session event stream ends; that end takes it out of
 * the queue and closes its session (CLOSE to the partner). Events for a user with no open stream
 * wait until it subscribes; a newer subscription ends the older one, and with it the user's place
 * in the queue and its session. With a non-empty [fakeContentUrl] and a positive [fakeWait], a user
 * left waiting that long for a partner leaves the queue with a FAKE event carrying that URL.
 */
class ChatServer(
    private val scope: CoroutineScope,
    private val fakeContentUrl: String,
    private val fakeWait: Duration,
) : RandomChatGrpcKt.RandomChatCoroutineImplBase() {

    private class User(val id: String) {
        var online = false
        var stream: Channel<SessionEvent>? = null
        val pending = ArrayList<SessionEvent>()
        var waiting: Waiting? = null
        var session: Session? = null
    }

    private class Waiting(val ice: List<ICECandidate>) {
        var fakeTimer: Job? = null
    }

    private class Session(val id: String, val first: User, val second: User) {
        var open = true
        fun partnerOf(user: User) = if (user === first) second else first
    }

    private val lock = Any()
    private val users = HashMap<String, User>()
    private val queue = ArrayList<User>()
    private val sessions = HashMap<String, Session>()
    private val onlineCount = MutableStateFlow(0)

    override suspend fun registerUser(request: UserId): Empty {
        val id = request.userId
        if (id.isBlank()) throw status(Status.INVALID_ARGUMENT, "empty user id")
        synchronized(lock) {
            users.getOrPut(id) { User(id) }.online = true
            countOnline()
        }
        log("registered $id")
        return Empty.getDefaultInstance()
    }

    override fun subscribeSessionEvent(request: UserId): Flow<SessionEvent> = flow {
        val channel = Channel<SessionEvent>(Channel.UNLIMITED)
        val user = synchronized(lock) {
            val user = knownUser(request.userId)
            user.stream?.let { older ->
                // A client that subscribes again has started over (after losing its network, say):
                // whatever it waited for or took part in is over, as when a stream ends.
                older.close()
                leaveQueue(user)
                user.session?.let { closeSession(it, closer = user, reason = "partner left") }
            }
            user.stream = channel
            user.online = true
            user.pending.forEach { channel.trySend(it) }
            user.pending.clear()
            countOnline()
            user
        }
        log("${user.id} subscribed to session events")
        try {
            for (event in channel) emit(event)
        } finally {
            synchronized(lock) {
                if (user.stream === channel) {
                    user.stream = null
                    goOffline(user)
                }
            }
        }
    }

    override suspend fun findPartner(request: FindPartnerRequest): Empty {
        synchronized(lock) {
            val user = knownUser(request.userId)
            if (!user.online) throw status(Status.FAILED_PRECONDITION, "user ${user.id} is not online")
            user.session?.let { closeSession(it, closer = user, reason = "partner went on to another") }
            val waiting = user.waiting
            if (waiting != null) {
                // Already queued: the newer candidates replace the older ones, the place is kept.
                user.waiting = Waiting(request.iceList).also { it.fakeTimer = waiting.fakeTimer }
                return Empty.getDefaultInstance()
            }
            val partner = queue.firstOrNull { it !== user }
            if (partner == null) {
                user.waiting = Waiting(request.iceList).also { it.fakeTimer = startFakeTimer(user, it) }
                queue.add(user)
                log("${user.id} waits for a partner")
            } else {
                val partnerIce = leaveQueue(partner)!!.ice
                val session = Session(UUID.randomUUID().toString(), user, partner)
                sessions[session.id] = session
                user.session = session
                partner.session = session
                deliver(user, openEvent(session.id, partner.id, partnerIce))
                deliver(partner, openEvent(session.id, user.id, request.iceList))
                log("session ${session.id}: ${user.id} with ${partner.id}")
            }
        }
        return Empty.getDefaultInstance()
    }

    override suspend fun findPartnerCancel(request: UserId): Empty {
        synchronized(lock) {
            val user = knownUser(request.userId)
            if (leaveQueue(user) != null) log("${user.id} stopped waiting")
        }
        return Empty.getDefaultInstance()
    }

    override suspend fun closeSession(request: SessionCloseRequest): Empty {
        synchronized(lock) {
            val user = knownUser(request.userId)
            val session = sessions[request.sessionId]
                ?: throw status(Status.NOT_FOUND, "unknown session ${request.sessionId}")
            if (session.first !== user && session.second !== user) {
                throw status(Status.PERMISSION_DENIED, "${user.id} is not in session ${session.id}")
            }
            // Closing an already closed session again is harmless.
            if (session.open) closeSession(session, closer = user, reason = "partner closed the session")
        }
        return Empty.getDefaultInstance()
    }

    /**
     * The count is everyone's, so any caller may watch it, registered or not (the app opens this
     * stream while its registration is still on the way).
     */
    override fun subscribeUserCount(request: UserId): Flow<UserCount> {
        if (request.userId.isBlank()) throw status(Status.INVALID_ARGUMENT, "empty user id")
        return onlineCount.map { UserCount.newBuilder().setCount(it).build() }
    }

    private fun knownUser(id: String): User =
        users[id] ?: throw status(Status.NOT_FOUND, "unknown user $id")

    private fun goOffline(user: User) {
        user.online = false
        leaveQueue(user)
        user.session?.let { closeSession(it, closer = user, reason = "partner left") }
        countOnline()
        log("${user.id} went offline")
    }

    private fun leaveQueue(user: User): Waiting? {
        val waiting = user.waiting ?: return null
        waiting.fakeTimer?.cancel()
        user.waiting = null
        queue.remove(user)
        return waiting
    }

    private fun closeSession(session: Session, closer: User, reason: String) {
        session.open = false
        session.first.session = null
        session.second.session = null
        val partner = session.partnerOf(closer)
        deliver(partner, SessionEvent.newBuilder()
            .setClose(SessionEvent.SessionClose.newBuilder().setReason(reason))
            .build())
        log("session ${session.id} closed by ${closer.id}: CLOSE to ${partner.id}")
    }

    private fun startFakeTimer(user: User, waiting: Waiting): Job? {
        if (fakeContentUrl.isBlank() || !fakeWait.isPositive()) return null
        return scope.launch {
            delay(fakeWait)
            synchronized(lock) {
                if (user.waiting !== waiting) return@launch
                user.waiting = null
                queue.remove(user)
                deliver(user, SessionEvent.newBuilder()
                    .setFake(SessionEvent.FakeSession.newBuilder().setContentUrl(fakeContentUrl))
                    .build())
            }
            log("${user.id} waited $fakeWait: FAKE $fakeContentUrl")
        }
    }

    private fun deliver(user: User, event: SessionEvent) {
        val sent = user.stream?.trySend(event)?.isSuccess ?: false
        if (!sent) user.pending.add(event)
    }

    private fun countOnline() {
        onlineCount.value = users.values.count { it.online }
    }

    private fun openEvent(sessionId: String, remoteId: String, remoteIce: List<ICECandidate>) =
        SessionEvent.newBuilder()
            .setOpen(SessionEvent.SessionOpen.newBuilder()
                .setSessionId(sessionId)
                .setRemoteUserId(remoteId)
                .addAllRemoteUserIce(remoteIce))
            .build()

    private fun status(status: Status, description: String) =
        StatusException(status.withDescription(description))

    private fun log(message: String) = println("chat: $message")
}
