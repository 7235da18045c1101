/*
 * Shows the app-open ad when the process returns to the foreground: onStop marks a trip to the
 * background, and the next onStart launches the ad on the given scope. A shared global flag keeps
 * this ad from showing over another full-screen ad.
 */
package com.selbetor.ui.screens.videochat

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.selbetor.globals.globalAppOpenFullScreenAd
import com.selbetor.globals.globalIsFullScreenAdShown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import online.selvovik.ads.FullScreenAdManager

/**
 * Observes the process lifecycle and shows the app-open ad when the app comes back to the
 * foreground, unless a full-screen ad is already showing.
 */
internal class AppOpenAdObserver(
    private val scope: CoroutineScope,
    private val activity: Activity,
) : DefaultLifecycleObserver {
    // The observer gets onStart as soon as it is added; only a return from the background counts.
    private var wasInBackground = false

    override fun onStop(owner: LifecycleOwner) {
        wasInBackground = true
    }

    override fun onStart(owner: LifecycleOwner) {
        // While another ad is showing, the flag stays set, so the next onStart tries again.
        if (!wasInBackground || globalIsFullScreenAdShown) return
        wasInBackground = false
        scope.launch {
            // If no app-open ad is held, nothing is shown, but the flag is still cleared.
            globalAppOpenFullScreenAd?.showAd(activity, object : FullScreenAdManager.Callback {
                override fun onAdShowed() {
                    globalIsFullScreenAdShown = true
                }

                override fun onAdDismissed() {
                    globalIsFullScreenAdShown = false
                }
            })
        }
    }
}
