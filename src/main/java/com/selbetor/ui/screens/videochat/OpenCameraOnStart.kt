/*
 * Logs the start step, then suspends while the component's camera capture opens.
 */
package com.selbetor.ui.screens.videochat

import android.util.Log

internal suspend fun DefaultVideoChatComponent.openCameraOnStart() {
    Log.i(DefaultVideoChatComponent.TAG, "doOnStart: openCamera")
    cameraCapture.openCamera()
}
