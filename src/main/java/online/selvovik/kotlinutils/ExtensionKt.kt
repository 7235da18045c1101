/*
 * Adds a Mutex helper that the same coroutine Job can reenter, a null-returning enum lookup by
 * name, and reified class-token shortcuts.
 */
@file:JvmName("ExtensionKt")

package online.selvovik.kotlinutils

import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass

suspend inline fun Mutex.synchronized(block: () -> Unit) {
    val job = coroutineContext.job
    // The same job already owns the lock, and relocking would suspend forever, so the block runs
    // directly.
    if (holdsLock(job)) {
        block()
    } else {
        lock(job)
        try {
            block()
        } finally {
            unlock(job)
        }
    }
}

inline fun <reified T : Enum<T>> enumValueOf(value: String, ignoreCase: Boolean = false): T? {
    // Null when no constant matches.
    return T::class.java.enumConstants.find {  enum ->
        if (ignoreCase) {
            enum.name.equals(value, ignoreCase = true)
        } else {
            enum.name == value
        }
    }
}

//Reflection helper functions

inline fun <reified T : Any> javaTypeToken(): Class<T> = T::class.java
inline fun <reified T : Any> typeToken(): KClass<T> = T::class
