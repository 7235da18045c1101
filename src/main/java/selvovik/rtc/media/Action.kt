/*
 * Wraps a CompletableDeferred so one coroutine can await a result that another completes or fails.
 */
package selvovik.rtc.media

import kotlinx.coroutines.CompletableDeferred

open class Action<R>{
	val deferred = CompletableDeferred<R>()
	suspend fun await(): R = deferred.await()

	suspend fun complete(result: R) {
		deferred.complete(result)
	}

	suspend fun completeExceptionally(ex: Throwable) {
		deferred.completeExceptionally(ex)
	}
}
