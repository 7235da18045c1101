/*
 * Keeps one native ad loaded and refreshes it on a fixed interval. A loop launched in init on the
 * main dispatcher requests an ad through the Google Mobile Ads AdLoader and publishes each success
 * in a StateFlow, destroying the ad it replaces. Collectors see null until the first success, and
 * release stops the loop.
 */
package online.selvovik.ads.loader

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class NativeAdLoader(context: Context, private val adId: String, private val refreshDuration: Duration = 60.seconds) {
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Only the application context is kept, not the Context passed in.
     */
    private val context = context.applicationContext
    private val _nativeAdState = MutableStateFlow<NativeAd?>(null)
    val nativeAdState: StateFlow<NativeAd?> = _nativeAdState

    init {
        scope.launch {
            while (isActive) {
                val ad = loadAd()
                if (ad != null) {
                    // A failed load leaves the current ad in place; a new ad destroys the old one
                    // before replacing it.
                    _nativeAdState.value?.destroy()
                    _nativeAdState.value = ad
                }
                // The interval starts after each attempt, whether it succeeded or failed, so with
                // the default one load begins about every 60 seconds plus the load time.
                delay(refreshDuration)
            }
        }
    }

    private suspend fun loadAd(): NativeAd? = suspendCancellableCoroutine { cont ->
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
            .setVideoOptions(videoOptions)
            .build()

        val adLoader = AdLoader.Builder(context, adId)
            .forNativeAd(
                object : NativeAd.OnNativeAdLoadedListener {
                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        // If the waiting coroutine was cancelled, nothing will receive the ad, so
                        // it is destroyed here.
                        if (cont.isActive) cont.resume(nativeAd) else nativeAd.destroy()
                    }
                },
            )
            .withNativeAdOptions(adOptions)
            .withAdListener(
                object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Resumes with null so the loop skips the replacement.
                        cont.resume(null)
                    }
                }
            )
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun release() {
        scope.cancel()
    }
}
