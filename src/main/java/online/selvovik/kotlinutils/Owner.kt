package online.selvovik.kotlinutils

import kotlin.coroutines.CoroutineContext

/**
 * With the default key, adding another Owner to a context replaces the earlier one, which stays
 * reachable as [outer].
 */
data class Owner(val name: String?, override val key: OwnerKey = OwnerKey, val outer: Owner? = null) : CoroutineContext.Element
