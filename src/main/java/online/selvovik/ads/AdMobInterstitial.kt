/*
 * Loads one AdMob interstitial for an ad unit and shows it on the given Activity, passing load and
 * display events to an optional AdMobInterstitialListener. load() requests an ad asynchronously
 * and, on success, stores the ad, sets isAdLoaded and records the load time. show() displays the
 * ad only while it is loaded and isInvalidated() reports less than 60 minutes since loading.
 * Dismissal clears the ad, so load() must run again before the next show().
 */
package online.selvovik.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Generic class for showing interstitial ads
 */
class AdMobInterstitial(
    private val context: Activity,
    private val adUnit: String
){
    /**
     * Null until a load succeeds, and null again after the ad is dismissed.
     */
    private var ad: InterstitialAd? = null
    private var adCallback: AdMobInterstitialListener? = null
    /**
     * Zero until the first successful load, so isInvalidated() reports true before any load.
     */
    private var loadTimeMillis: Long = 0
    var isAdLoaded: Boolean = false

    /**
     * Load ads from server
     */
    fun load() {
        val adRequest = AdRequest.Builder().build()
        val adLoadCallback: InterstitialAdLoadCallback =
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Nothing stored is cleared on failure, so an ad loaded earlier can still be
                    // shown.
                    adCallback?.onAdLoadFailed(error)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@AdMobInterstitial.ad = interstitialAd
                    this@AdMobInterstitial.isAdLoaded = true
                    this@AdMobInterstitial.loadTimeMillis = System.currentTimeMillis()
                    adCallback?.onAdLoaded()
                }
            }

        InterstitialAd.load(
            context, adUnit,
            adRequest, adLoadCallback
        )
    }

    /**
     * Show loaded ad to the user
     */
    fun show() {
        // A call with no loaded ad, or with an expired one, does nothing and notifies no listener.
        if (isAdLoaded && !isInvalidated()) {
            ad?.let {
                it.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        adCallback?.onAdClicked()
                    }

                    override fun onAdShowedFullScreenContent() {
                        adCallback?.onAdShowed()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // A shown ad is used up: the next show needs a new load.
                        this@AdMobInterstitial.ad = null
                        this@AdMobInterstitial.isAdLoaded = false
                        adCallback?.onDismissed()
                    }

                    override fun onAdImpression() {
                        adCallback?.onImpression()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        adCallback?.onFailedToShow()
                    }
                }
                it.show(context)
            }
        }
    }

    fun isInvalidated(): Boolean {
        // Example: loaded at 1,000 ms and checked at 3,601,000 ms gives 3,600,000 ms. That is
        // exactly 60 minutes, which counts as expired because the test uses >=.
        val loadedForMilli = System.currentTimeMillis() - loadTimeMillis
        val leastLoadedTime = 60.toDuration(DurationUnit.MINUTES)
        return loadedForMilli.toDuration(DurationUnit.MILLISECONDS) >= leastLoadedTime
    }

    /**
     * Replaces any earlier listener. The callbacks read this field only when they fire, so a
     * listener set after load() still receives the outcome.
     */
    fun setAdCallback(callback: AdMobInterstitialListener) {
        adCallback = callback
    }
}
