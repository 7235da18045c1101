package com.selbetor.ui.screens.videochat

import android.media.MediaCodec.BufferInfo
import selvovik.rtc.rtcmsg.RTCMessage.Sample
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each encoded video frame and its buffer info to an RTC sample.
internal class VideoSampleMapFlow(private val flow: Flow<Pair<ByteArray, BufferInfo>>) : Flow<Sample> {
    /**
     * Each collect re-collects the source pair flow, mapping every frame as it arrives.
     */
    override suspend fun collect(collector: FlowCollector<Sample>) {
        flow.collect(VideoPairMapCollector(collector))
    }
}
