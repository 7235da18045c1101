/*
 * Serializes actions through a buffered coroutine actor, so onNextAction handles one action at a
 * time in send order, inside a scope built from the given context.
 */
package selvovik.rtc.media

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.trySendBlocking

abstract class Actor<A>(coroutineContext: CoroutineContext) {

    protected val actorScope = CoroutineScope(coroutineContext)
    private val actor = actorScope.actor<A>(capacity = Channel.BUFFERED) {
        consumeEach { action ->
            onNextAction(action)
        }
    }

    abstract suspend fun onNextAction(action: A)

    suspend fun send(a: A) {
        actor.send(a)
    }

    fun trySendBlocking(a: A) = actor.trySendBlocking(a)

    fun trySend(a: A) = actor.trySend(a)

    /**
     * Closing the channel rejects new sends, and cancelling the scope then stops the consumer, so
     * buffered actions may go unhandled.
     */
    fun close() {
        actor.close()
        actorScope.cancel()
    }
}
