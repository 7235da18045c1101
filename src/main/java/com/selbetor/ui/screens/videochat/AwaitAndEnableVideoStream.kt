/*
 * Enables the RTC video stream once the deferred video format is ready, logging before and after.
 */
package com.selbetor.ui.screens.videochat

import android.media.MediaFormat
import android.util.Log
import selvovik.rtc.rtcmsg.toRTCFormat
import kotlinx.coroutines.Deferred

internal suspend fun DefaultVideoChatComponent.awaitAndEnableVideoStream(format: Deferred<MediaFormat>): Int {
    Log.i(DefaultVideoChatComponent.TAG, "enableVideoStream()")
    // await() suspends, and if the Deferred failed it throws, so enableVideoStream is not called.
    rtc.enableVideoStream(format.await().toRTCFormat())
    return Log.i(DefaultVideoChatComponent.TAG, "VideoStream enable!")
}
