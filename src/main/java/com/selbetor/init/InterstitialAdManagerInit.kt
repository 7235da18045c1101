/*
 * Wraps the interstitial ad manager as an App Startup component: create calls init with the
 * context, then returns the instance from get.
 */
package com.selbetor.init

import android.content.Context
import androidx.startup.Initializer
import online.selvovik.ads.InterstitialAdManager

class InterstitialAdManagerInit : Initializer<InterstitialAdManager> {

    override fun create(context: Context): InterstitialAdManager {
        InterstitialAdManager.init(context)
        return InterstitialAdManager.get()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
