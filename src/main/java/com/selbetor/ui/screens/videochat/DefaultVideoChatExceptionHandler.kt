/*
 * Coroutine exception handler that logs uncaught exceptions as errors under the component's tag.
 */
package com.selbetor.ui.screens.videochat

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller passes CoroutineExceptionHandler.Key so the element is found as the context's
 * exception handler.
 */
class DefaultVideoChatExceptionHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the exception's string form is logged, not its stack trace.
        Log.e(DefaultVideoChatComponent.TAG, "DefaultVideoChatComponent exception: $exception")
    }
}
