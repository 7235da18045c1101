// Stand-in for the Google Mobile Ads SDK (not served by the registry): native ad options, kept
// by the stand-in's AdLoader and not otherwise used.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor(val adChoicesPlacement: Int, val videoOptions: VideoOptions?) {
    class Builder {
        /**
         * Bottom right by default here, while the SDK defaults to top right.
         */
        private var adChoicesPlacement = ADCHOICES_BOTTOM_RIGHT
        private var videoOptions: VideoOptions? = null

        fun setAdChoicesPlacement(placement: Int) = apply { adChoicesPlacement = placement }

        fun setVideoOptions(options: VideoOptions) = apply { videoOptions = options }

        fun build() = NativeAdOptions(adChoicesPlacement, videoOptions)
    }

    companion object {
        const val ADCHOICES_BOTTOM_RIGHT = 2
    }
}
