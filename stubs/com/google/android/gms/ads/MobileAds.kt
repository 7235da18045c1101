// Stand-in for the Google Mobile Ads SDK (not served by the registry): a plain one that lets the
// app's code run. Initialising reports one ready adapter, the stand-in itself.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // One made-up adapter with latency 0 is reported here, while the SDK lists the adapters it
        // actually initialised.
        val status = InitializationStatus(
            mapOf(MobileAds::class.java.name to AdapterStatus("stand-in: ads load locally", 0))
        )
        StandIn.post { listener.onInitializationComplete(status) }
    }
}
