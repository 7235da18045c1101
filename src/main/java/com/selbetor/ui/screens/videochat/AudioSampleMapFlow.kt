package com.selbetor.ui.screens.videochat

import selvovik.rtc.media.AudioBuffer
import selvovik.rtc.rtcmsg.RTCMessage.Sample
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each encoded audio buffer to an RTC sample.
internal class AudioSampleMapFlow(private val flow: Flow<AudioBuffer>) : Flow<Sample> {
    /**
     * Each collect re-collects the source flow, so samples are mapped one at a time without
     * buffering.
     */
    override suspend fun collect(collector: FlowCollector<Sample>) =
        flow.collect(AudioBufferMapCollector(collector))
}
