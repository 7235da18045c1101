// Stand-in for the Google Mobile Ads SDK (not served by the registry): loads native ads. A load
// answers on the main looper: a NativeAd to the native-ad listener for a non-empty unit id, a
// LoadAdError to the AdListener for an empty one.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    /**
     * This stub ignores the request and the builder's context, unlike the SDK, which loads with
     * what the request carries.
     */
    fun loadAd(request: AdRequest) {
        StandIn.post {
            val error = StandIn.loadError(adUnitId)
            if (error != null) adListener?.onAdFailedToLoad(error) else onNativeAdLoaded?.onNativeAdLoaded(NativeAd(adUnitId))
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAdLoaded = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        /** The stand-in's ads have no options to apply. */
        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(adUnitId, onNativeAdLoaded, adListener)
    }
}
