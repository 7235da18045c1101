/*
 * Sends every video sample to the component's RTC connection and returns only when the flow
 * completes or fails.
 */
package com.selbetor.ui.screens.videochat

import selvovik.rtc.rtcmsg.RTCMessage.Sample
import kotlinx.coroutines.flow.Flow

internal suspend fun DefaultVideoChatComponent.collectVideoSamples(videoSamples: Flow<Sample>) =
    videoSamples.collect(VideoSampleSender(this))
