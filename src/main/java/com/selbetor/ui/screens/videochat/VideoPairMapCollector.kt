/*
 * Adapts a Sample collector so VideoSampleMapFlow can feed it encoded frames paired with
 * MediaCodec buffer info.
 */
package com.selbetor.ui.screens.videochat

import android.media.MediaCodec.BufferInfo
import selvovik.rtc.rtcmsg.RTCMessage.Sample
import kotlinx.coroutines.flow.FlowCollector

internal class VideoPairMapCollector(private val collector: FlowCollector<Sample>) :
    FlowCollector<Pair<ByteArray, BufferInfo>> {
    override suspend fun emit(value: Pair<ByteArray, BufferInfo>) {
        val (buffer, bufferInfo) = value
        // Only presentationTimeUs and flags are read from the info; offset and size are not, so
        // the whole array becomes the payload.
        collector.emit(Sample(bufferInfo.presentationTimeUs, bufferInfo.flags, buffer))
    }
}
