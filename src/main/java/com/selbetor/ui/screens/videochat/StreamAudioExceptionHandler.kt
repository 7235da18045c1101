/*
 * Coroutine exception handler for audio streaming that logs uncaught exceptions as errors under
 * the component's tag, including the stack trace.
 */
package com.selbetor.ui.screens.videochat

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key must be CoroutineExceptionHandler.Key for coroutines to find this handler.
 */
class StreamAudioExceptionHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(DefaultVideoChatComponent.TAG, "streamAudio", exception)
    }
}
