// Stand-in for the Google Mobile Ads SDK (not served by the registry): a plain app-open ad that
// lets the app's code run. A load answers on the main looper: a loaded ad for a non-empty unit id,
// a LoadAdError for an empty one.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.FullScreenShow
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.StandIn

class AppOpenAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    private val fullScreen = FullScreenShow { fullScreenContentCallback }

    /**
     * The activity is ignored here, while the SDK shows the ad in it; load also ignores context
     * and request.
     */
    fun show(activity: Activity) = fullScreen.show()

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            StandIn.post {
                val error = StandIn.loadError(adUnitId)
                if (error != null) callback.onAdFailedToLoad(error) else callback.onAdLoaded(AppOpenAd(adUnitId))
            }
        }
    }
}
