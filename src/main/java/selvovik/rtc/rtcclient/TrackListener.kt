/*
 * Callbacks for the peer's audio and video tracks: a stream becoming available with its format,
 * each sample as it arrives, and the stream being disabled.
 */
package selvovik.rtc.rtcclient

import selvovik.rtc.rtcmsg.RTCMessage

/**
 * Hears the peer's streams: their formats, their samples in order, and their end. Called on the
 * RTC's own threads, not on the main thread.
 */
interface TrackListener {
    fun onAudioStreamAvailable(audioFormat: RTCMessage.Format)
    fun onAudioStreamDisable()
    fun onNextAudioSample(audioSample: RTCMessage.Sample)
    fun onVideoStreamAvailable(videoFormat: RTCMessage.Format)
    fun onVideoStreamDisable()
    fun onNextVideoSample(videoSample: RTCMessage.Sample)
}
