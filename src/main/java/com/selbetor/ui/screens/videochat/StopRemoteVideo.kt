/*
 * Stops the current remote video player and then sets the stored player to None.
 */
package com.selbetor.ui.screens.videochat

import android.util.Log
import online.selvovik.kotlinutils.Option
import online.selvovik.kotlinutils.unwrap

suspend fun DefaultVideoChatComponent.stopRemoteVideo() {
    _remoteVideoPlayer.value.unwrap().stop()
    _remoteVideoPlayer.value = Option.None
    Log.i(DefaultVideoChatComponent.TAG, "onVideoStreamDisable")
}
