package online.selvovik.kotlinutils

import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A reentrant mutex: a coroutine that already runs under a lock owner can call [withLock] again
 * without waiting for the lock.
 */
class ReentrantMutex(
    internal val tag: String? = null,
    internal val enableLogging: Boolean = false
) {
    @Volatile
    internal var currentOwner: Owner? = null
    private val mutex = Mutex()

    /**
     * Executes the given block with exclusive lock acquisition.
     *
     * @param name A name for the lock owner.
     * @param forceLock Acquire the lock even when called from inside a locked block.
     * @param block The suspend function to execute under lock.
     * @return The result of the block.
     */
    suspend fun <T> withLock(
        name: String = "anonymous-${UUID.randomUUID()}",
        forceLock: Boolean = false,
        block: suspend () -> T
    ): T {
        // Reentrancy is detected from the coroutine context: only code running inside this mutex's
        // withContext(owner), also under other mutexes taken there, including child coroutines
        // that inherit it, skips the lock, and only while that owner holds it.
        val existingOwner = coroutineContext[OwnerKey]
        // With forceLock, a nested call waits on the mutex like any outside caller.
        if (generateSequence(existingOwner) { it.outer }.any { it === currentOwner } && !forceLock){
            // reentrant call
            return block()
        }

        return mutex.withLock {
            val owner = Owner(name, outer = existingOwner)
            currentOwner = owner
            if (enableLogging){
                println("$tag : Lock acquired by '$currentOwner'")
            }
            // Switch context to the new owner context
            withContext(owner) {
                try {
                    block()
                } finally {
                    if (enableLogging){
                        println("$tag : Lock released by '$currentOwner'")
                    }
                    // Cleared in finally so a throwing or cancelled block still leaves no owner
                    // recorded.
                    currentOwner = null
                }
            }
        }
    }
}
