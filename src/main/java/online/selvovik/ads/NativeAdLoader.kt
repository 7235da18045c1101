package online.selvovik.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * The app-wide native ad source, created once at start-up by init. Its ads come from a
 * [online.selvovik.ads.loader.NativeAdLoader] on the "NativeAdVideoChat" unit, made on first use,
 * once Remote Config has been synced.
 */
class NativeAdLoader private constructor(private val context: Context) {
    private var loader: online.selvovik.ads.loader.NativeAdLoader? = null
    private var taken: NativeAd? = null

    /**
     * Suspends until an ad not taken before is loaded and answers it; the loader keeps refreshing
     * behind it.
     */
    suspend fun takeAndLoad(): NativeAd {
        val loader = loader ?: online.selvovik.ads.loader.NativeAdLoader(
            context,
            Firebase.remoteConfig.getString("NativeAdVideoChat").trim()
        ).also { loader = it }
        return loader.nativeAdState.filterNotNull().first { it !== taken }.also { taken = it }
    }

    companion object {
        @Volatile
        private var instance: NativeAdLoader? = null

        fun init(context: Context) {
            instance = NativeAdLoader(context.applicationContext)
        }

        fun get(): NativeAdLoader = checkNotNull(instance) { "NativeAdLoader.init was not called" }
    }
}
