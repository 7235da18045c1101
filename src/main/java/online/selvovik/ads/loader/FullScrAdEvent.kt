/*
 * Events a full-screen ad reports to whoever collects its event flow.
 */
package online.selvovik.ads.loader

import com.google.android.gms.ads.AdError

sealed class FullScrAdEvent {
    data object AdDismissed : FullScrAdEvent()
    data object AdShowed : FullScrAdEvent()
    data object AdClicked : FullScrAdEvent()
    data object AdImpression : FullScrAdEvent()
    /**
     * Only variant carrying data: the SDK's error.
     */
    data class AdFailedToShow(val adError: AdError) : FullScrAdEvent()
}
