// Stand-in for the Google Mobile Ads SDK (not served by the registry): a plain native ad, a
// headline naming its unit id, shown by the stand-in TemplateView.
package com.google.android.gms.ads.nativead

class NativeAd internal constructor(adUnitId: String) {
    /** Empty once the ad is destroyed. */
    var headline: String = "Test ad ($adUnitId)"
        private set

    /**
     * Only blanks the headline, while the SDK frees resources.
     */
    fun destroy() {
        headline = ""
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
