// Stand-in for the Google Mobile Ads SDK (not served by the registry): an ad request carries
// nothing here.
package com.google.android.gms.ads

class AdRequest private constructor() {
    /**
     * This Builder has only build, while the SDK's also takes keywords, a content URL and network
     * extras.
     */
    class Builder {
        fun build() = AdRequest()
    }
}
