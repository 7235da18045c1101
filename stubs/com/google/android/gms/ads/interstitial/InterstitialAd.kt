// Stand-in for the Google Mobile Ads SDK (not served by the registry): a plain interstitial that
// lets the app's code run. A load answers on the main looper: a loaded ad for a non-empty unit id,
// a LoadAdError for an empty one.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.FullScreenShow
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.StandIn

class InterstitialAd private constructor(val adUnitId: String) {
    @set:JvmName("assignFullScreenContentCallback")
    var fullScreenContentCallback: FullScreenContentCallback? = null

    private val fullScreen = FullScreenShow { fullScreenContentCallback }

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        fullScreenContentCallback = callback
    }

    /**
     * The activity is ignored here and load ignores context and request, while the SDK uses both
     * to show and load.
     */
    fun show(activity: Activity) = fullScreen.show()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            StandIn.post {
                val error = StandIn.loadError(adUnitId)
                if (error != null) callback.onAdFailedToLoad(error) else callback.onAdLoaded(InterstitialAd(adUnitId))
            }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
