/*
 * Wraps a loaded Google Mobile Ads interstitial with a creation timestamp and turns its
 * full-screen callbacks into a Flow of FullScrAdEvent values for the caller to collect.
 */
package online.selvovik.ads.loader

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class InterstitialAd(
    internal val ad: com.google.android.gms.ads.interstitial.InterstitialAd,
    val loadTime: Long = System.currentTimeMillis()
) {
    fun show(activity: Activity): Flow<FullScrAdEvent> {
        ad.show(activity) // show ad
        // The callback is attached only when the returned flow is collected, and detached when
        // that collection ends.
        return callbackFlow {
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // trySend never suspends; if the channel is closed or full, the event is
                    // dropped.
                    trySend(FullScrAdEvent.AdDismissed)
                }

                override fun onAdImpression() {
                    trySend(FullScrAdEvent.AdImpression)
                }

                override fun onAdClicked() {
                    trySend(FullScrAdEvent.AdClicked)
                }
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    trySend(FullScrAdEvent.AdFailedToShow(adError))
                }
            })
            awaitClose {
                ad.fullScreenContentCallback = null
            }
        }
    }
}
