// Stand-in for the Google Mobile Ads SDK (not served by the registry): what MobileAds.initialize
// reports.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}

class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)

/**
 * Lacks the SDK's getInitializationState.
 */
class AdapterStatus(val description: String, val latency: Int)
