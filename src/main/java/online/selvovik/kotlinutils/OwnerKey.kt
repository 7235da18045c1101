package online.selvovik.kotlinutils

import kotlin.coroutines.CoroutineContext

/**
 * The coroutine context key of [Owner]; ReentrantMutex looks the lock owner up under it.
 */
object OwnerKey : CoroutineContext.Key<Owner>
