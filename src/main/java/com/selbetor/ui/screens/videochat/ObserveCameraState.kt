package com.selbetor.ui.screens.videochat

import android.util.Log

// Collecting a StateFlow never completes; this runs until the scope is cancelled.
internal suspend fun DefaultVideoChatComponent.observeCameraState() {
    cameraCapture.state.collect {
        // Only logs transitions; camera state changes trigger nothing else here.
        Log.i(DefaultVideoChatComponent.TAG, "Camera state: $it")
    }
}
