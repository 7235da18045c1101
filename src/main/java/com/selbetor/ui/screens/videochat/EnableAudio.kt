/*
 * Enables the rtc audio stream once the audio MediaFormat is known, suspending until the deferred
 * completes, and logs before and after.
 */
package com.selbetor.ui.screens.videochat

import android.media.MediaFormat
import android.util.Log
import selvovik.rtc.rtcmsg.toRTCFormat
import kotlinx.coroutines.CompletableDeferred

suspend fun DefaultVideoChatComponent.enableAudio(
    audioFormat: CompletableDeferred<MediaFormat>,
): Int {
    Log.i(DefaultVideoChatComponent.TAG, "enableAudioStream()")
    rtc.enableAudioStream(audioFormat.await().toRTCFormat())
    // Returns the result of Log.i, the number of bytes written to the log.
    return Log.i(DefaultVideoChatComponent.TAG, "enableAudioStream() complete")
}
