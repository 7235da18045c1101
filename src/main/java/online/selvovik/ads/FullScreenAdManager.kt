package online.selvovik.ads

import android.app.Activity
import com.google.android.gms.ads.AdError

interface FullScreenAdManager {

    /**
     * Every event has an empty default, so implementers override only what they need.
     */
    interface Callback {
        fun onAdDismissed() {}
        fun onAdShowed() {}
        /**
         * Fired instead of the show events when no ad is available to show.
         */
        fun onAdUnavailable() {}
        fun onAdImpressionRecord() {}
        fun onAdFailedToShow(error: AdError) {}
        fun onAdClicked() {}
    }

    /**
     * Loads and shows the ad.
     * If the ad is not loaded, it will be loaded first.
     *
     * @param activity The activity to use for displaying the ad.
     * @param callback The callback to handle ad events.
     */
    suspend fun showAd(activity: Activity, callback: Callback)

    /**
     * Attempts to show the loaded ad.
     *
     * If the ad is not loaded, `onAdUnavailable` callback is triggered.
     *
     * @param activity The activity to use for displaying the ad.
     * @param callback The callback to handle ad events.
     */
    fun tryShowAd(activity: Activity, callback: Callback)

    /**
     * Loads the ad asynchronously using coroutines.
     */
    suspend fun loadAd()
}
