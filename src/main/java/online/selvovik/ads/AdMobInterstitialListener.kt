/*
 * Receives interstitial load and display events. Only onAdLoadFailed must be implemented, and the
 * other methods default to doing nothing.
 */
package online.selvovik.ads

import com.google.android.gms.ads.LoadAdError

interface AdMobInterstitialListener {
    fun onAdLoaded() {}
    fun onAdLoadFailed(error: LoadAdError)
    fun onAdClicked() {}
    fun onImpression() {}
    fun onAdShowed() {}
    fun onDismissed() {}
    fun onFailedToShow() {}
}
