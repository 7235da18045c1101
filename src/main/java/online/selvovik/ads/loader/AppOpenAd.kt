/*
 * Wraps a loaded app-open ad so that showing it yields a Flow of full-screen events. show starts
 * display at once and returns a cold flow; collecting it installs a content callback that turns
 * each callback into an event, and cancelling it removes the callback.
 */
package online.selvovik.ads.loader

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Wrapper for the AppOpenAd.
 */
class AppOpenAd(
    private val ad: com.google.android.gms.ads.appopen.AppOpenAd,
    val loadTime: Long = System.currentTimeMillis()
) {

    /**
     * The flow never completes on its own, even after AdDismissed, so the collector must cancel
     * it, which runs awaitClose.
     */
    fun show(activity: Activity): Flow<FullScrAdEvent> {
        ad.show(activity)
        return callbackFlow {
            // This runs on each collection and replaces any callback set before.
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    trySend(FullScrAdEvent.AdClicked)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    trySend(FullScrAdEvent.AdFailedToShow(adError))
                }

                override fun onAdDismissedFullScreenContent() {
                    trySend(FullScrAdEvent.AdDismissed)
                }

                override fun onAdImpression() {
                    trySend(FullScrAdEvent.AdImpression)
                }
            }

            // Suspends until the collector cancels. Clearing the callback then drops the ad's
            // reference to this callback and its channel.
            awaitClose {
                ad.fullScreenContentCallback = null
            }
        }
    }
}
