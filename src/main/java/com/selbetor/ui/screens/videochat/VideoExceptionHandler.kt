/*
 * Logs uncaught coroutine failures with the message streamVideo under the component's tag and
 * takes no other action.
 */
package com.selbetor.ui.screens.videochat

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Passing the Key stores this element under the slot coroutines search for their exception
 * handler.
 */
internal class VideoExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(DefaultVideoChatComponent.TAG, "streamVideo", exception)
    }
}
