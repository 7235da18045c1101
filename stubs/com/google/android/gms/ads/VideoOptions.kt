// Stand-in for the Google Mobile Ads SDK (not served by the registry): video options of native
// ads, kept and not otherwise used (the stand-in's ads have no video).
package com.google.android.gms.ads

class VideoOptions private constructor(val startMuted: Boolean) {
    class Builder {
        private var startMuted = true

        fun setStartMuted(muted: Boolean) = apply { startMuted = muted }

        fun build() = VideoOptions(startMuted)
    }
}
