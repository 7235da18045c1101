/*
 * Keeps up to two preloaded interstitial ads ready for callers. A loop launched in init on the
 * main dispatcher loads ads through the Google Mobile Ads callback API, buffers them in a bounded
 * channel and backs off after failures. getAd takes buffered ads and skips stale ones, and close
 * stops both the channel and the loop.
 */
package online.selvovik.ads.loader

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import com.google.android.gms.ads.interstitial.InterstitialAd as GmsInterstitialAd

class InterstitialAdLoader(val adUnitId: String, val context: Context) : AutoCloseable {
    /**
     * Once two ads are buffered, send suspends, which pauses loading until getAd takes one.
     */
    private val cache = Channel<InterstitialAd>(2)

    private val scope = CoroutineScope(Dispatchers.Main)

    private var waitTime: Duration = 2.seconds

    init {
        // Keeps the cache filled, doubling the wait after each failed load.
        scope.launch {
            while (isActive) {
                try {
                    val ad = load()
                    cache.send(ad)
                    waitTime = 2.seconds
                } catch (e: IOException) {
                    e.printStackTrace()
                    // After repeated failures the wait goes 2s, 4, 8, 16, 32, then 64 is capped to
                    // 60s, and it stays there until a success resets it.
                    waitTime *= 2
                    waitTime = waitTime.coerceAtMost(1.minutes)
                }
                delay(waitTime)
            }
        }
    }

    /**
     * A load failure surfaces as an IOException, which the refill loop catches.
     */
    private suspend fun load(): InterstitialAd = suspendCancellableCoroutine {
        val adRequest = AdRequest.Builder().build()
        GmsInterstitialAd.load(
            context,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    it.resumeWithException(
                        IOException(
                            "failed to load ad: adError: $adError",
                        ),
                    )
                }

                override fun onAdLoaded(ad: GmsInterstitialAd) {
                    it.resume(InterstitialAd(ad))
                }
            },
        )
    }

    suspend fun getAd(timeout: Duration = 5.seconds): InterstitialAd {
        // Throws TimeoutCancellationException if no fresh ad arrives in time, and the reset below
        // only affects delays started after this call.
        return withTimeout(timeout) {
            // reset waitTime to be minimum.
            waitTime = 2.seconds
            // Each received ad is removed from the channel; ads loaded four hours or more ago are
            // dropped and the next one is awaited, reading loadTime as epoch milliseconds.
            cache
                .receiveAsFlow()
                .first { (System.currentTimeMillis() - it.loadTime).milliseconds < 4.hours }
        }
    }

    override fun close() {
        cache.cancel()
        scope.cancel()
    }
}
