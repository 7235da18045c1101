// Stand-in for the Google Mobile Ads SDK (not served by the registry): how the stand-in's
// full-screen ads (interstitial, app open) show. The ad's screen opens one turn of the main looper
// after show, reports showed and its impression, and is dismissed on the next turn; an ad shows
// once, a second show fails. Each event goes to the callback the ad holds when the event fires.
package com.google.android.gms.ads

internal class FullScreenShow(private val callback: () -> FullScreenContentCallback?) {
    private var shown = false

    fun show() {
        if (shown) {
            StandIn.post {
                callback()?.onAdFailedToShowFullScreenContent(AdError(StandIn.ALREADY_SHOWN, "The ad was already shown"))
            }
            return
        }
        shown = true
        StandIn.post {
            StandIn.post {
                callback()?.onAdShowedFullScreenContent()
                callback()?.onAdImpression()
                // The ad dismisses itself here, while the SDK's is dismissed only when the user
                // closes it.
                StandIn.post { callback()?.onAdDismissedFullScreenContent() }
            }
        }
    }
}
