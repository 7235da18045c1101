/*
 * Robolectric tests of the ads module. They cover the full-screen ad managers and
 * AdMobInterstitial reporting through their callbacks, AdTimer counting down, the loaders' retry
 * delays and getAd, and NativeAdView showing a placeholder until a template with an ad replaces
 * it. Each test instance shares one resumed activity and the main looper's shadow. Main-thread
 * work only happens when a test idles that looper, either through onMain or directly. The
 * templateView and shownHeadline helpers read the result off the window's view tree.
 */
package online.selvovik.ads

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import online.selvovik.ads.loader.AppOpenAdLoader
import online.selvovik.ads.loader.InterstitialAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Robolectric's main looper runs queued work only when idled, so each test idles this shadow
     * to make posted and delayed callbacks happen.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * A created, started and resumed activity; the tests take its application for the ad classes
     * and its window to search for views.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * Launches block on the main dispatcher, then runs the looper until nothing is due now. Work
     * delayed further stays queued, so the block may be left suspended until a later idleFor
     * resumes it.
     */
    private fun onMain(block: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.Main).launch(block = block)
        looper.idle()
    }

    /**
     * Depth-first search from the decor view for the first TemplateView, returning null when the
     * tree holds none.
     */
    private fun templateView(view: View = activity.window.decorView): TemplateView? = when (view) {
        is TemplateView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { templateView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Null if there is no template or it is not shown; otherwise the text of child 0, which
     * TemplateView's init adds as its headline.
     */
    private fun shownHeadline(): String? =
        templateView()?.takeIf { it.isShown }?.let { (it.getChildAt(0) as TextView).text.toString() }

    @Test
    fun fullScreenAdsShowThroughTheStandInAndReportUnavailableWhenALoadFails() {
        val app = activity.application
        // Factories, so each unit id gets a fresh manager; note the two constructors take the
        // application and the unit in opposite orders.
        val managers = listOf<(String) -> FullScreenAdManager>(
            { AppOpenFullScreenAd(app, it) },
            { InterstitialFullScreenAd(it, app) },
        )
        for (manager in managers) {
            // A real unit id must show and then dismiss; the empty id must fail to load and report
            // only unavailable.
            for ((unit, expected) in listOf("unit" to "showed dismissed", "" to "unavailable")) {
                val events = mutableListOf<String>()
                val callback = object : FullScreenAdManager.Callback {
                    override fun onAdShowed() { events += "showed" }
                    override fun onAdDismissed() { events += "dismissed" }
                    override fun onAdUnavailable() { events += "unavailable" }
                }
                // onMain idles the looper, so every callback showAd leads to has fired before the
                // events are compared.
                onMain { manager(unit).showAd(activity, callback) }
                assertEquals(expected, events.joinToString(" "))
            }
        }
        // The same check for AdMobInterstitial driven by hand: load, show from onAdLoaded, or with
        // an empty unit only the failure.
        for ((unit, expected) in listOf("unit" to "loaded showed dismissed", "" to "failed")) {
            val events = mutableListOf<String>()
            val interstitial = AdMobInterstitial(activity, unit)
            interstitial.setAdCallback(object : AdMobInterstitialListener {
                override fun onAdLoaded() { events += "loaded"; interstitial.show() }
                override fun onAdLoadFailed(error: LoadAdError) { events += "failed" }
                override fun onAdShowed() { events += "showed" }
                override fun onDismissed() { events += "dismissed" }
            })
            interstitial.load()
            // Runs whatever load and the show started from onAdLoaded queued on the main looper
            // before the events are read.
            looper.idle()
            assertEquals(expected, events.joinToString(" "))
            // Invalidation is expected exactly when the unit was empty, that is after a failed
            // load.
            assertEquals(unit.isEmpty(), interstitial.isInvalidated())
            // A shown ad is used up: the next show needs a new load.
            assertFalse(interstitial.isAdLoaded)
        }
    }

    @Test
    fun adTimerReachesZeroAfterItsSecondsAndRestartsOnReset() {
        val timer = AdTimer(1)
        assertFalse(timer.isReachToZero())
        // Thread.sleep advances real time only, not the looper's clock, and 1.1 s clears the
        // one-second timer with 100 ms to spare.
        Thread.sleep(1_100)
        assertTrue(timer.isReachToZero())
        timer.reset()
        assertFalse(timer.isReachToZero())
    }

    @Test
    fun loadersBackOffAfterFailedLoadsAndHandOutLoadedAds() {
        val app = activity.application
        // Both loaders get the empty unit, whose loads fail, so their retry schedule can be read
        // off the looper.
        for (loader in listOf<() -> AutoCloseable>({ AppOpenAdLoader("", app) }, { InterstitialAdLoader("", app) })) {
            val failing = loader()
            // Runs the first attempt; its failure leaves the next retry as the earliest scheduled
            // task.
            looper.idle()
            // For six retries, each wait is the gap from now to the next scheduled task. The
            // looper then jumps that far, so the retry runs and schedules the one after it.
            val waits = List(6) {
                val wait = looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()
                looper.idleFor(Duration.ofMillis(wait))
                wait
            }
            // Doubling from 4 s and capped at 60 s: 4, 8, 16, 32, then 64 clipped to 60, and 60
            // again.
            assertEquals(listOf(4_000L, 8_000, 16_000, 32_000, 60_000, 60_000), waits)
            failing.close()
        }
        val appOpen = AppOpenAdLoader("unit", app)
        val interstitial = InterstitialAdLoader("unit", app)
        val emptyAppOpen = AppOpenAdLoader("", app)
        val got = mutableListOf<Any>()
        // Three ads from each working loader, then a getAd on the empty unit that must end in a
        // timeout rather than an ad.
        onMain {
            repeat(3) { got += appOpen.getAd(); got += interstitial.getAd() }
            try {
                emptyAppOpen.getAd()
            } catch (e: TimeoutCancellationException) {
                got += "timeout"
            }
        }
        // The block runs on Dispatchers.Main, so its delays and the timeout advance with the
        // looper; 20 s of looper time must cover the loads and the timeout.
        looper.idleFor(Duration.ofSeconds(20))
        // Six ads plus the timeout marker, which comes last.
        assertEquals(7, got.size)
        assertEquals("timeout", got.last())
        listOf(appOpen, interstitial, emptyAppOpen).forEach { it.close() }
    }

    @Test
    fun nativeAdViewShowsPlaceholderUntilAnAdIsLoadedThenTheTemplate() {
        // Set by the placeholder lambda.
        var placeholderShown = false
        val loader = online.selvovik.ads.loader.NativeAdLoader(activity, "unit")
        activity.setContent {
            NativeAdView(loader, size = NativeAdSize.Small, backgroundColor = Color.Black) { placeholderShown = true }
        }
        // Checked before any looper idling, so the placeholder must appear in the first
        // composition, with no template in the tree.
        assertTrue(placeholderShown)
        assertNull(templateView())
        // One second of looper time lets the loader finish, after which the template replaces the
        // placeholder.
        looper.idleFor(Duration.ofSeconds(1))
        // The headline carries the unit id, tying the shown ad to this loader.
        assertEquals("Test ad (unit)", shownHeadline())
        loader.release()
    }

    @Test
    fun refreshingNativeAdViewShowsAFreshAdFromTheAppLoaderAfterEachRefresh() {
        Firebase.remoteConfig.fetchAndActivate()
        // This NativeAdLoader resolves to the one in online.selvovik.ads, not the loader-package
        // class the previous test constructs.
        NativeAdLoader.init(activity)
        // A 100 ms ad duration so the refresh comes due almost at once; no loader is passed, so
        // the view relies on the init above.
        activity.setContent { NativeAdView(adDuration = 100.milliseconds) {} }
        looper.idleFor(Duration.ofSeconds(1))
        val headline = templateView()!!.getChildAt(0) as TextView
        assertEquals("Test ad (test-native-videochat)", headline.text.toString())
        // Cleared, so only binding a newly taken ad writes it again.
        headline.text = ""
        // The view's refresh delay runs on real time, the loader's on the looper's.
        Thread.sleep(500)
        // 61 s of looper time lets the loader's scheduled work run before the headline is read
        // again.
        looper.idleFor(Duration.ofSeconds(61))
        // The text returns only if an ad was bound again after the refresh.
        assertEquals("Test ad (test-native-videochat)", headline.text.toString())
    }
}
