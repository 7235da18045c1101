/*
 * Collects the flow with an AudioSampleCollector bound to this component and suspends until the
 * flow completes.
 */
package com.selbetor.ui.screens.videochat

import selvovik.rtc.rtcmsg.RTCMessage.Sample
import kotlinx.coroutines.flow.Flow

internal suspend fun DefaultVideoChatComponent.collectAudioSamples(audioSamples: Flow<Sample>) =
    audioSamples.collect(AudioSampleCollector(this))
