/*
 * Starts playback on the given video player by calling its play method.
 */
package com.selbetor.ui.screens.videochat

import selvovik.rtc.media.player.VideoPlayer

fun startVideoPlayback(videoPlayer: VideoPlayer) {
    videoPlayer.play()
}
