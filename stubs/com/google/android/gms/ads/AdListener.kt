// Stand-in for the Google Mobile Ads SDK (not served by the registry): the events of an AdLoader.
package com.google.android.gms.ads

/**
 * Only onAdFailedToLoad exists here, while the SDK's AdListener also has onAdLoaded, onAdOpened,
 * onAdClicked, onAdImpression and onAdClosed.
 */
abstract class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
