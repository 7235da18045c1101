/*
 * Drives the loading screen. While network state is collected, each available signal triggers a
 * Remote Config fetch, then a user id lookup or creation, then one-time AdMob setup, and finally
 * passes the id to the callback. Failures and lost network do not end the collection: they emit a
 * text event on uiMessageEvent and wait for the next network state. Ad setup has to follow the
 * Remote Config sync because it reads ad unit ids from the activated config. The ad objects and
 * the initialized flag are shared globals, so a later run skips ad setup once it has succeeded.
 */
package com.selbetor.ui.screens.loading

import android.app.Application
import android.content.Context
import android.util.Log
import com.arkivanov.decompose.ComponentContext
import com.selbetor.GenIdService
import com.selbetor.UserSharedPreferences
import com.selbetor.componentScope
import com.selbetor.globals.globalAppOpenFullScreenAd
import com.selbetor.globals.globalInterstitialFullScreenAd
import com.selbetor.globals.globalIsAdInitialized
import com.selbetor.netmonitor.NetworkMonitor
import com.google.android.gms.ads.MobileAds
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import online.selvovik.ads.AppOpenFullScreenAd
import online.selvovik.ads.InterstitialFullScreenAd

class DefaultLoadingComponent(
    componentContext: ComponentContext,
    private val genIdService: GenIdService,
    private val userSharedPreferences: UserSharedPreferences,
    private val onLoadingFinished: (userId: String) -> Unit
) : LoadingComponent, ComponentContext by componentContext {

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped,
     * and emit waits for any current collectors to take it.
     */
    private val _uiMessageEvent = MutableSharedFlow<UiMessageEvent>()
    override val uiMessageEvent: SharedFlow<UiMessageEvent> = _uiMessageEvent
    private val scope = componentScope()

    override fun loading(context: Context) {
        scope.launch {
            // This collect runs as long as the scope does, so the steps below run again for every
            // network state the monitor emits.
            NetworkMonitor.get().networkState.collect { networkState ->
                if (networkState is NetworkMonitor.NetworkState.NetworkAvailable) {
                    val firebaseSyncResult = syncFirebase()
                    if (firebaseSyncResult == FirebaseSyncResult.Failed) {
                        _uiMessageEvent.emit(UiMessageEvent("Something went wrong"))
                        // Returning from the lambda skips only this emission, and the next network
                        // state retries the sync.
                        return@collect
                    }

                    var userId = userSharedPreferences.getUserId()
                    // The mark covers only the id lookup and creation. For example, if that step
                    // took 0.5 s, remaining below is 1.5 s, and that wait starts after ad setup.
                    val mark = TimeSource.Monotonic.markNow()
                    if (userId == null) {
                        userId = genIdService.genId()
                        userSharedPreferences.saveUserId(userId)
                        Log.i(TAG, "userId created: $userId")
                    }

                    val elapsedTime = mark.elapsedNow()

                    // Initialize AdMob ads
                    initMobileAds(context)
                    val minimumSplashTime = 2.seconds

                    // If the id step already took 2 s or longer, no delay is added.
                    if (minimumSplashTime > elapsedTime) {
                        val remaining = minimumSplashTime - elapsedTime
                        delay(remaining)
                    }

                    onLoadingFinished(userId)
                } else {
                    _uiMessageEvent.emit(UiMessageEvent("Network is not available"))
                }
            }
        }
    }

    /**
     * Suspends until the AdMob SDK reports that it has initialized, then builds both full-screen
     * ad wrappers from Remote Config unit ids. Any exception is logged and swallowed, which leaves
     * globalIsAdInitialized false, so a later call tries again.
     */
    private suspend fun initMobileAds(context: Context) {
        if (globalIsAdInitialized) return

        try {
            // Bridges the SDK's completion callback to this coroutine, so the ad unit reads below
            // happen only after init finishes.
            val isAdReady = CompletableDeferred<Unit>()
            MobileAds.initialize(context) { initializationStatus ->
                val statusMap = initializationStatus.adapterStatusMap
                for (adapterClass in statusMap.keys) {
                    val status = statusMap[adapterClass]
                    Log.d(
                        TAG, "initMobileAds: AdapterName: $adapterClass"
                                + ", Description: ${status!!.description}"
                                + ", Latency: ${status.latency}"
                    )
                }
                isAdReady.complete(Unit)
            }
            isAdReady.await()

            val appOpenUnitId =  Firebase.remoteConfig.getString("AppOpenUnitId").trim()
            globalAppOpenFullScreenAd = AppOpenFullScreenAd(
                context.applicationContext as Application,
                appOpenUnitId
            )

            val interstitialAdId = Firebase.remoteConfig.getString("InterstitialAdId").trim()
            globalInterstitialFullScreenAd = InterstitialFullScreenAd(
                adUnitId = interstitialAdId,
                context = context.applicationContext as Application
            )

            // This is set last, so the flag is true only when both ad globals have been assigned.
            globalIsAdInitialized = true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to init mobile ads: ${e.message}")
        }
    }

    /**
     * Turns fetchAndActivate into a suspend call: the completion listener resumes the coroutine
     * with one of three results.
     */
    private suspend fun syncFirebase(): FirebaseSyncResult {
        val configSettings = remoteConfigSettings {
            // With a 10-second minimum fetch interval, repeated loads within that window get
            // cached values instead of a new fetch.
            minimumFetchIntervalInSeconds = 10L
        }
        Firebase.remoteConfig.setConfigSettingsAsync(configSettings)

        return suspendCoroutine { continuation ->
            // Fetches and activates the latest remote config values
            Firebase.remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful && task.result == true) {
                        continuation.resume(FirebaseSyncResult.SuccessAndUpdate)
                    } else if (task.isSuccessful) {
                        continuation.resume(FirebaseSyncResult.Success)
                    } else {
                        continuation.resume(FirebaseSyncResult.Failed)
                    }
                }
        }
    }

    enum class FirebaseSyncResult { Success, Failed, SuccessAndUpdate }

    companion object {
        private const val TAG = "DefaultLoadingComponent"
    }
}
