/*
 * Keeps one app-wide instance holding the application context; init creates it, replacing any
 * earlier one, and get throws IllegalStateException until init has run.
 */
package online.selvovik.ads

import android.content.Context

/**
 * The app-wide holder of interstitial ads, created once at start-up by init.
 */
class InterstitialAdManager private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: InterstitialAdManager? = null

        fun init(context: Context) {
            instance = InterstitialAdManager(context.applicationContext)
        }

        fun get(): InterstitialAdManager =
            checkNotNull(instance) { "InterstitialAdManager.init was not called" }
    }
}
