/*
 * Loads and shows one interstitial ad through the Google Mobile Ads SDK, holding at most one
 * loaded ad at a time. showAd loads only when nothing is held, suspending until the SDK answers,
 * then hands over to tryShowAd. tryShowAd forwards the SDK's full-screen events to the caller's
 * callback and drops the ad once shown, so each ad is shown at most once.
 */
package online.selvovik.ads

import android.app.Activity
import android.app.Application
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class InterstitialFullScreenAd(val adUnitId: String, val context: Application) : FullScreenAdManager {
    /**
     * The single held ad; null before any load, after a failed load, or after it has been shown.
     */
    private var ad: InterstitialAd? = null
    /**
     * Wall-clock millis of the last successful load, which loadAd uses to decide whether a held ad
     * is still fresh.
     */
    private var adLoadTime: Long = 0
    private var attemptCount = 0

    /**
     * Suspends only when no ad is held; if that load fails, tryShowAd reports onAdUnavailable.
     */
    override suspend fun showAd(activity: Activity, callback: FullScreenAdManager.Callback) {
        if (ad == null) {
            loadAd()
        }
        tryShowAd(activity, callback)
    }

    override fun tryShowAd(activity: Activity, callback: FullScreenAdManager.Callback) {
        if (ad != null) {
            // Set before show so that every SDK event for this ad reaches the caller's callback.
            ad!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdImpression() {
                    callback.onAdImpressionRecord()
                }

                override fun onAdClicked() {
                    callback.onAdClicked()
                }

                override fun onAdDismissedFullScreenContent() {
                    callback.onAdDismissed()
                }

                override fun onAdShowedFullScreenContent() {
                    callback.onAdShowed()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    callback.onAdFailedToShow(error)
                }

            }
            ad!!.show(activity)
            // An ad can be shown only once; the next showAd loads a new one.
            ad = null
        } else {
            attemptCount = 2
            callback.onAdUnavailable()
        }
    }

    override suspend fun loadAd() {
        // Already Loaded
        if (ad != null) {
            val diff = (System.currentTimeMillis() - adLoadTime).toDuration(DurationUnit.MILLISECONDS)
            // For example, an ad loaded 3 hours ago is kept, while at 4 hours or more a new
            // request replaces it.
            if (diff < 4.toDuration(DurationUnit.HOURS)) {
                Log.d("InterstitialFullScreenAd",  "No need load ad Again");
                return;
            }
        }

        val request = AdRequest.Builder().build()
        // Suspends until the SDK calls one of the two callbacks; a failure resumes with null,
        // which clears the slot.
        ad = suspendCoroutine { cont ->
            InterstitialAd.load(
                context,
                adUnitId,
                request,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e(
                            "InterstitialFullScreenAd",
                            "failed to load ad: " + "adError: $adError",

                        )
                        cont.resume(null)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d("InterstitialFullScreenAd", "onAdLoaded.")
                        cont.resume(interstitialAd)
                        adLoadTime = System.currentTimeMillis()
                    }
                }
            )
        }
    }

}
