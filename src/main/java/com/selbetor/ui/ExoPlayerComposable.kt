/*
 * Wraps one ExoPlayer for Compose: the constructor builds it and wires the error and
 * end-of-playback callbacks, play loads and starts a URL, and ExoPlayView shows it in a PlayerView
 * with no controls. Every view from ExoPlayView shares this one player, so stop, which releases
 * it, must be the last call.
 */
package com.selbetor.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

class ExoPlayerComposable(context: Context, onPlaybackComplete: () -> Unit, onPlayerError: () -> Unit) {

    private val exoPlayer: ExoPlayer

    init {
        exoPlayer = ExoPlayer.Builder(context).build()

        exoPlayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Handle playback errors
                Log.e(TAG, "onPlayerError: $error" )
                onPlayerError()
            }
            // Only STATE_ENDED fires the callback; idle, buffering and ready changes are ignored.
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    // Call the callback when playback ends
                    onPlaybackComplete()
                }
            }
            })

    }

    /**
     * Each call replaces any current media item with the parsed URL, then prepares and starts it.
     */
    fun play(url: String) {
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        exoPlayer.apply {
            setMediaItem(mediaItem)
            prepare()
            play()
        }
    }

    /**
     * A released ExoPlayer can't be used again, so play must not be called on this instance after
     * stop.
     */
    fun stop() {
        exoPlayer.stop()
        exoPlayer.release()
    }

    @Composable
    fun ExoPlayView(modifier: Modifier = Modifier) {
        AndroidView(
            factory = {
                PlayerView(it).apply {
                    // Set layout parameters
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Hide controls
                    useController = false
                    // Set resize mode to zoom and crop
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    // The factory runs only when the view is created, so each view is bound to
                    // this wrapper's single player.
                    player = exoPlayer
                }
            },
            modifier = modifier
        )
    }

    companion object {
        internal val TAG: String? = ExoPlayerComposable::class.simpleName
    }
}
