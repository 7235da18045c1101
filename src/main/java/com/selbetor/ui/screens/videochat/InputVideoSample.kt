/*
 * Wraps a received video sample's timestamp, flags and size in a MediaCodec.BufferInfo and passes
 * it with the buffer to the remote video player.
 */
package com.selbetor.ui.screens.videochat

import android.media.MediaCodec
import selvovik.rtc.media.player.VideoPlayer
import selvovik.rtc.rtcmsg.RTCMessage
import online.selvovik.kotlinutils.Option
import online.selvovik.kotlinutils.unwrap

fun inputVideoSample(remoteVideoPlayer: Option<VideoPlayer>, videoSample: RTCMessage.Sample) {
    val info = MediaCodec.BufferInfo().apply {
        presentationTimeUs = videoSample.ptsUs
        flags = videoSample.flags
        size = videoSample.buffer.size
        // Offset stays zero, so the payload is the whole buffer from its start; a 4096-byte sample
        // gives size 4096 and offset 0.
        offset = 0
    }
    remoteVideoPlayer.unwrap()
        .inputData(videoSample.buffer, info)
}
