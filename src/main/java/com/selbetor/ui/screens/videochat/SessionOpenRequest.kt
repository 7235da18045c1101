/*
 * Asks the random chat service for a partner only while the session is closed, setting Loading
 * first and restoring SessionClosed if anything throws.
 */
package com.selbetor.ui.screens.videochat

import android.util.Log

internal suspend fun DefaultVideoChatComponent.performSessionOpenRequest() {
    if (sessionState.value is VideoChatComponent.RandomSessionState.SessionClosed) {
        _sessionState.value = VideoChatComponent.RandomSessionState.Loading
        try {
            // Local ICE is created once and reused; the flag is set only after creation succeeds,
            // so a failed attempt is retried on the next request.
            if (!isLocalIceCreated) {
                rtc.createLocalIce()
                isLocalIceCreated = true
            }
            Log.d(DefaultVideoChatComponent.TAG, "Session open request send.")
            randomChatService.findPartner(rtc.localIce.map { it.toProtoIceCandidates() })
        } catch (fault: Exception) {
            fault.printStackTrace()
            _sessionState.value = VideoChatComponent.RandomSessionState.SessionClosed
        }
    }
}
