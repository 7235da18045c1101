package online.selvovik.ads

import android.app.Activity
import android.app.Application
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import online.selvovik.ads.FullScreenAdManager.Callback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A manager class for handling full-screen app open ads.
 */
class AppOpenFullScreenAd(
    val context: Application,
    val adUnitId: String
) : FullScreenAdManager {

    /**
     * Holds at most one loaded ad. It is cleared once shown, so each ad is shown only once.
     */
    private var ad: AppOpenAd? = null
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until an ad has loaded.
     */
    private var adLoadTime: Long = 0

    /**
     * Loads and shows the app open ad.
     * If the ad is not loaded, it will be loaded first.
     *
     * @param activity The activity to use for displaying the ad.
     * @param callback The callback to handle ad events.
     */
    override suspend fun showAd(activity: Activity, callback: Callback) {
        // A held ad is shown without the four-hour age check. A load runs only when no ad is held.
        if (ad == null) {
            loadAd()
        }

        // If the load failed, ad is still null here and the caller gets onAdUnavailable.
        tryShowAd(activity, callback)
    }

    /**
     * Attempts to show the loaded app open ad.
     *
     * If the ad is not loaded, `onAdUnavailable` callback is triggered.
     *
     * @param activity The activity to use for displaying the ad.
     * @param callback The callback to handle ad events.
     */
    override fun tryShowAd(
        activity: Activity,
        callback: Callback
    ) {
        if (ad != null) {
            // The callback is replaced on every show, so events go only to the latest caller.
            ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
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

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    callback.onAdFailedToShow(adError)
                }
            }

            ad!!.show(activity)
            // Cleared right after show, so the next showAd loads a fresh ad.
            ad = null
        } else {
            callback.onAdUnavailable()
        }
    }

    /**
     * Loads the app open ad asynchronously using coroutines.
     *
     * If an ad loaded less than four hours ago is present, this method returns without loading the ad again.
     */
    override suspend fun loadAd() {
        if (ad != null) {
            val duration = (System.currentTimeMillis() - adLoadTime).toDuration(DurationUnit.MILLISECONDS)
            // An ad loaded 3h59m ago is kept. At 4h or older it is reloaded and replaced.
            if (duration < 4.toDuration(DurationUnit.HOURS)) {
                Log.d("InterstitialFullScreenAd", "No need load ad Again")
                return
            }
        }

        val request = AdRequest.Builder().build()
        // Suspends until the SDK reports success or failure. A failed load stores null, replacing
        // any stale ad.
        ad = suspendCoroutine { continuation ->
            AppOpenAd.load(
                context,
                adUnitId,
                request,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e(
                            "AppOpenFullScreenAd",
                            "failed to load ad: adError: ${adError}"
                        )
                        continuation.resume(null) // Resume with null in case of failure
                    }

                    override fun onAdLoaded(ad: AppOpenAd) {
                        Log.d(
                            "AppOpenFullScreenAd",
                            "onAdLoaded."
                        )
                        continuation.resume(ad) // Resume with the loaded ad
                        adLoadTime = System.currentTimeMillis()
                    }
                }
            )
        }
    }
}
