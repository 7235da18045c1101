package com.selbetor.ui.screens.videochat

import android.util.Log

internal suspend fun DefaultVideoChatComponent.closeCameraOnStop() {
    Log.i(DefaultVideoChatComponent.TAG, "doOnStop: closeCamera")
    cameraCapture.closeCamera()
    // Only an open session needs ending; Loading and other states are left as they are here.
    if (sessionState.value is VideoChatComponent.RandomSessionState.SessionOpen) {
        // Without a network the server can't be told, so the session is closed locally.
        if (isNetworkAvailable()) {
            sessionCloseRequest()
        } else {
            onSessionClose()
        }
    }
}
