/*
 * Ends the current session: an open one is closed on the server and its peer connection closed,
 * while a pending partner search is cancelled.
 */
package com.selbetor.ui.screens.videochat

import android.util.Log

internal suspend fun DefaultVideoChatComponent.performSessionCloseRequest() {
    // The old state is read before the overwrite because it picks the cleanup.
    val currentState = _sessionState.value
    _sessionState.value = VideoChatComponent.RandomSessionState.SessionClosed
    when (currentState) {
        is VideoChatComponent.RandomSessionState.SessionOpen -> {
            randomChatService.closeSession(currentState.sessionId)
            rtc.closePeerConnection()
        }

        is VideoChatComponent.RandomSessionState.Loading -> {
            Log.d(DefaultVideoChatComponent.TAG, "Session close request send.")
            randomChatService.findPartnerCancel()
        }

        else -> {}
    }
}
