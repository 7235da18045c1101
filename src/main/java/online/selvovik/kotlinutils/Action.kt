/*
 * Wraps a suspend block so one coroutine runs it through execute while others suspend in await
 * until its result or exception arrives.
 */
package online.selvovik.kotlinutils

import kotlinx.coroutines.CompletableDeferred

open class Action<R>(private val actionBlock: suspend () -> R) {
    private val deferred = CompletableDeferred<R>()
    suspend fun await(): R = deferred.await()
    suspend fun execute() {
        try {
            deferred.complete(actionBlock())
        } catch (e: Exception) {
            deferred.completeExceptionally(e)
        }
    }
}
