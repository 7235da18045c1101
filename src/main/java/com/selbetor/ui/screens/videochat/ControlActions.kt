/*
 * Turns video chat button presses into component calls, putting an interstitial ad before a
 * session when the ad timer allows. Every outcome of the ad callback ends in sessionOpenRequest,
 * so a press always leads to a search, with or without an ad. globalIsFullScreenAdShown is set
 * around the ad so the app-open ad is not shown on top of it.
 */
package com.selbetor.ui.screens.videochat

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.selbetor.globals.globalIsFullScreenAdShown
import com.selbetor.ui.ExoPlayerComposable
import online.selvovik.ads.AdMobInterstitial
import online.selvovik.ads.AdMobInterstitialListener
import online.selvovik.ads.AdTimer

/** Camera switch button. */
internal fun switchCameraAction(component: VideoChatComponent): () -> Unit = { component.switchCamera() }

/**
 * Start button: once the ad timer has run out, an interstitial is shown first and the timer starts
 * again; the search for a partner starts when the ad is gone or could not be had.
 */
internal fun startAction(
    adTimer: AdTimer,
    context: Context,
    component: VideoChatComponent,
    admobInterstitial: MutableState<AdMobInterstitial?>,
): () -> Unit = {
    if (adTimer.isReachToZero()) {
        // The context must be an Activity, or the cast throws ClassCastException; the unit id is
        // read from Remote Config and trimmed.
        val interstitial = AdMobInterstitial(
            context as Activity,
            Firebase.remoteConfig.getString("InterstitialAdId").trim()
        )
        interstitial.setAdCallback(object : AdMobInterstitialListener {
            override fun onAdLoaded() {
                // Set before show, so a return to the foreground while the ad is up does not bring
                // the app-open ad too.
                globalIsFullScreenAdShown = true
                interstitial.show()
            }

            override fun onAdLoadFailed(error: LoadAdError) {
                component.sessionOpenRequest()
            }

            override fun onDismissed() {
                globalIsFullScreenAdShown = false
                // The timer restarts only after a dismissal; after a load or show failure it stays
                // at zero, so the next press tries an ad again.
                adTimer.reset()
                component.sessionOpenRequest()
            }

            override fun onFailedToShow() {
                globalIsFullScreenAdShown = false
                component.sessionOpenRequest()
            }
        })
        admobInterstitial.value = interstitial
        interstitial.load()
    } else {
        component.sessionOpenRequest()
    }
}

/** Stop button. */
internal fun stopAction(component: VideoChatComponent): () -> Unit = { component.sessionCloseRequest() }

/** The fake session's video has played to its end. */
internal fun playbackCompleteAction(component: VideoChatComponent): () -> Unit = { component.onFakeSessionComplete() }

/** The fake session's video could not be played. */
internal fun playerErrorAction(component: VideoChatComponent): () -> Unit = { component.onFakeSessionComplete() }

/**
 * Plays the fake session's content and stops the player when the effect leaves.
 */
internal fun DisposableEffectScope.sessionDisposableEffect(
    player: ExoPlayerComposable,
    sessionState: State<VideoChatComponent.RandomSessionState>,
): DisposableEffectResult {
    val session = sessionState.value
    if (session is VideoChatComponent.RandomSessionState.FakeSession) {
        // Only a fake session plays content; in every other state the effect only stops the player
        // on dispose.
        player.play(session.contentUrl)
    }
    return onDispose { player.stop() }
}
