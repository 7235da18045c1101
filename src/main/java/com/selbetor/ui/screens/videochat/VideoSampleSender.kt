/*
 * Forwards each collected video sample to the component's RTC connection, with one send per
 * emission.
 */
package com.selbetor.ui.screens.videochat

import selvovik.rtc.rtcmsg.RTCMessage.Sample
import kotlinx.coroutines.flow.FlowCollector

internal class VideoSampleSender(private val component: DefaultVideoChatComponent) : FlowCollector<Sample> {
    override suspend fun emit(value: Sample) {
        component.rtc.sendVideoSample(value)
    }
}
