/*
 * Keeps a small queue of preloaded app-open ads. A loop on the main dispatcher loads an ad, queues
 * it, then waits, doubling the wait after each failure. getAd takes queued ads in order, discards
 * any over four hours old, and gives up after its timeout. close cancels both the queue and the
 * loop.
 */
package online.selvovik.ads.loader

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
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

/**
 * A class for loading AppOpenAd ads.
 *
 * This loader preloads and caches App Open Ads to optimize ad display in an application. It loads ads in the background
 * and provides access to the cached ads when available. If no ads are available, it waits for a new one
 * to be loaded.
 *
 * The loader handles ad loading timeouts, retries, and expiration.
 *
 * @param adUnitId The ad unit ID of the App Open Ad.
 * @param context The context used to load the ad.
 */
class AppOpenAdLoader(val adUnitId: String, val context: Context) : AutoCloseable {
    /**
     * With capacity 2 the loader holds at most two ads ahead. After that, send suspends until
     * getAd takes one.
     */
    private val cache = Channel<AppOpenAd>(2)

    /**
     * Owned by the loader and cancelled only by close; anything thrown in the loop other than
     * IOException ends it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Shared by the loop and getAd; both reset it to two seconds.
     */
    private var waitTime = 2.seconds

    init {
        scope.launch {
            while (isActive) {
                try {
                    val ad = load()
                    // Suspends while two ads are already queued; after close it throws, which ends
                    // the loop.
                    cache.send(ad)
                    waitTime = 2.seconds
                } catch (e: IOException) {
                    // Backoff after consecutive failures is 4, 8, 16 and 32 seconds, then it is
                    // capped at 60.
                    e.printStackTrace()
                    // increase the wait time
                    waitTime *= 2
                    waitTime = waitTime.coerceAtMost(1.minutes)
                }
                // The delay also runs after a success, so the next load starts two seconds after
                // the previous ad is queued.
                delay(waitTime)
            }
        }
    }

    private suspend fun load(): AppOpenAd {
        val request = AdRequest.Builder().build()
        // Bridges the SDK's callback to a suspend call: exactly one callback resumes it, either
        // with the wrapped ad or with an exception.
        return suspendCancellableCoroutine { continuation ->
            com.google.android.gms.ads.appopen.AppOpenAd.load(
                context, adUnitId, request,
                object : com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Failures surface as IOException, which the loop catches and retries.
                        continuation.resumeWithException(IOException("failed to load ad: adError: $adError"))
                    }

                    override fun onAdLoaded(ad: com.google.android.gms.ads.appopen.AppOpenAd) {
                        continuation.resume(AppOpenAd(ad))
                    }
                }
            )
        }
    }

    /**
     * Retrieves an AppOpenAd if the ad is not expired.
     */
    suspend fun getAd(timeout: Duration = 5.seconds): AppOpenAd {
        // Throws TimeoutCancellationException when no fresh ad arrives in time, 5 seconds by
        // default.
        return withTimeout(timeout) {
            // Resetting the delay here shortens the next retry once an ad is requested.
            waitTime = 2.seconds
            // first takes ads off the queue until one passes, so expired ones are dropped for
            // good. For example, an ad loaded five hours ago has an age of 18,000,000 ms, over the
            // 14,400,000 ms limit, and is skipped.
            cache.receiveAsFlow()
                .first { ad ->
                    val age = System.currentTimeMillis() - ad.loadTime
                    age.milliseconds < 4.hours
                }
        }
    }

    /**
     * Cancels the scope and closes the channel.
     */
    override fun close() {
        // Cancelling the channel drops queued ads and fails pending senders and receivers.
        cache.cancel()
        scope.cancel()
    }
}
