/*
 * Turns each server session event into component updates: OPEN converts the remote ICE list and
 * opens the session, CLOSE closes it, FAKE publishes the content URL as a FakeSession state, and
 * any other case is ignored.
 */
package com.selbetor.ui.screens.videochat

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import random.RandomChatOuterClass

internal class SessionEventCollector(
    private val component: DefaultVideoChatComponent
) : FlowCollector<RandomChatOuterClass.SessionEvent> {
    override suspend fun emit(value: RandomChatOuterClass.SessionEvent) {
        when (value.sessionCase) {
            RandomChatOuterClass.SessionEvent.SessionCase.OPEN -> {
                Log.i(DefaultVideoChatComponent.TAG, "SessionEvent: ${RandomChatOuterClass.SessionEvent.SessionCase.OPEN}")
                // toTurnIceCandidate is an extension defined inside the component, so
                // with(component) puts it in scope for each list item.
                val turnIceList = value.open.remoteUserIceList.map { with(component) { it.toTurnIceCandidate() } }
                component.onSessionOpen(value.open.sessionId, turnIceList)
            }
            RandomChatOuterClass.SessionEvent.SessionCase.CLOSE -> {
                Log.i(DefaultVideoChatComponent.TAG, "SessionEvent: ${RandomChatOuterClass.SessionEvent.SessionCase.CLOSE}")
                component.onSessionClose()
            }
            RandomChatOuterClass.SessionEvent.SessionCase.FAKE -> {
                Log.i(DefaultVideoChatComponent.TAG, "SessionEvent: ${RandomChatOuterClass.SessionEvent.SessionCase.FAKE}")
                // FAKE sets the state directly instead of going through an on-callback.
                component._sessionState.value = VideoChatComponent.RandomSessionState.FakeSession(
                    value.fake.contentUrl
                )
            }
            else -> {}
        }
    }
}
