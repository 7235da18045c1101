// Stand-in for the Google Mobile Ads SDK (not served by the registry): what its loads share. They
// answer on the main looper, where the SDK delivers its callbacks; an empty ad unit id fails.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

internal object StandIn {
    const val EMPTY_AD_UNIT_ID = 1
    const val ALREADY_SHOWN = 2

    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /**
     * Only blank ids fail here, while SDK loads may go unfilled.
     */
    fun loadError(adUnitId: String): LoadAdError? =
        if (adUnitId.isBlank()) LoadAdError(EMPTY_AD_UNIT_ID, "Empty ad unit id") else null
}
