/*
 * Adapts a Sample collector so AudioSampleMapFlow can feed it audio buffers, converting each one
 * as it arrives.
 */
package com.selbetor.ui.screens.videochat

import selvovik.rtc.media.AudioBuffer
import selvovik.rtc.rtcmsg.RTCMessage.Sample
import kotlinx.coroutines.flow.FlowCollector

internal class AudioBufferMapCollector(private val collector: FlowCollector<Sample>) :
    FlowCollector<AudioBuffer> {
    /**
     * Copies the timestamp, flags and payload into one Sample.
     */
    override suspend fun emit(value: AudioBuffer) =
        collector.emit(Sample(value.ptsUs, value.flags, value.buffer))
}
