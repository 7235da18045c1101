/*
 * Forwards each audio sample emitted into this collector to the component's rtc connection, with
 * one send per sample.
 */
package com.selbetor.ui.screens.videochat

import selvovik.rtc.rtcmsg.RTCMessage
import kotlinx.coroutines.flow.FlowCollector

class AudioSampleCollector(
    private val component: DefaultVideoChatComponent
) : FlowCollector<RTCMessage.Sample> {
    override suspend fun emit(value: RTCMessage.Sample) {
        component.rtc.sendAudioSample(value)
    }
}
