/*
 * App Startup component that runs the native ad loader's init with the context, then returns the
 * instance from get.
 */
package com.selbetor.init

import android.content.Context
import androidx.startup.Initializer
import online.selvovik.ads.NativeAdLoader

class NativeAdLoaderInit: Initializer<NativeAdLoader> {
    override fun create(context: Context): NativeAdLoader {
        NativeAdLoader.init(context)
        return NativeAdLoader.get()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
