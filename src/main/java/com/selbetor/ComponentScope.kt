/*
 * Gives a component a coroutine scope on the main dispatcher that lives as long as the component's
 * lifecycle.
 */
package com.selbetor

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A main-thread scope that is cancelled when the component is destroyed.
 */
fun ComponentContext.componentScope(): CoroutineScope {
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    // With SupervisorJob, one failed child does not cancel its siblings; destroy cancels them all.
    lifecycle.doOnDestroy { scope.cancel() }
    return scope
}
