/*
 * Shows a native ad in Compose and swaps it for a fresh one at a fixed interval. NativeAdView runs
 * the refresh loop and holds the ad in state. NativeAdContent lays out the inflated ad view and,
 * while no ad is held, a placeholder sized to that view. AndroidNativeAdView inflates the small or
 * medium template once and binds the current ad on each update. An ad is destroyed only after it
 * has been replaced or the loop has ended.
 */
package online.selvovik.ads

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * A composable function that displays a native ad.
 *
 * This composable manages the lifecycle of a native ad, including loading and periodic refreshing.
 * It displays a placeholder while the ad is loading and switches to the ad view once it's available.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param adDuration The duration after which a new ad will be fetched and the current one will be refreshed.
 * @param isMediumSize Specifies whether to use the medium-sized native ad template.
 * @param adPlaceHolder The composable to be displayed as a placeholder while the ad is loading.
 */
@Composable
fun NativeAdView(
    modifier: Modifier = Modifier,
    adDuration: Duration = 60.seconds,
    isMediumSize: Boolean = false,
    adPlaceHolder: @Composable () -> Unit,
) {
    // Remembered across recompositions; the refresh loop below is the only writer, and the layout
    // is the reader.
    val nativeAd = remember { mutableStateOf<NativeAd?>(null) }

    // Keyed on adDuration, so changing it cancels this loop, destroys the current ad in finally,
    // and starts a new load.
    LaunchedEffect(adDuration) {
        // Leaving the composition cancels the effect; that cancellation is caught below, which
        // ends the loop, and finally releases the ad.
        try {
            while (isActive) {
                // The old ad stays on screen until the new one is assigned, and is destroyed only
                // after the swap, so the view never binds a destroyed ad.
                val prevAd = nativeAd.value
                // load the next Ad
                nativeAd.value = NativeAdLoader.get().takeAndLoad()

                // free previous ad resource
                prevAd?.destroy()

                // The interval counts from when a load finishes, not from when it starts.
                delay(duration = adDuration)
            }
        } catch (e: Exception) {
            // stop refreshing; the current ad is released below
        } finally {
            // release the resource, and unbind it from the view
            nativeAd.value?.destroy()
            // Clearing the state brings the placeholder back and keeps the view from rebinding the
            // destroyed ad.
            nativeAd.value = null
        }
    }

    // Passing the State rather than its value moves the read into NativeAdContent.
    NativeAdContent(modifier, nativeAd, adPlaceHolder, isMediumSize)
}

/**
 * The content of the native ad view, which uses a SubcomposeLayout to manage the ad and placeholder.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param nativeAdState The state of the native ad.
 * @param placeholderContent The composable to be displayed as a placeholder.
 * @param isMediumSize Whether to use the medium-sized native ad layout.
 */
@Composable
fun NativeAdContent(
    modifier: Modifier = Modifier,
    nativeAdState: State<NativeAd?>,
    placeholderContent: @Composable () -> Unit,
    isMediumSize: Boolean
) {
    // Delegated, so each read of nativeAd inside the measure block sees the latest ad.
    val nativeAd by nativeAdState

    // Subcomposition lets the ad view be measured first and the placeholder be composed only when
    // needed, at the ad view's size.
    SubcomposeLayout(modifier) { constraints ->
        val adPlaceables = subcompose("native_ad") {
            // Composed even when the ad is null; the view is then invisible but still measured,
            // and its size sets the placeholder's.
            AndroidNativeAdView(ad = nativeAd, isMediumSize = isMediumSize)
        }.map { it.measure(constraints) }.toMutableList()

        // Find the largest measured ad placeable to determine the size of the layout.
        val maxAdPlaceable = adPlaceables.maxByOrNull { it.width * it.height }
        // For example, a 360x120 ad view gives a 360x120 layout; with no ad placeable the layout
        // is 0x0.
        val layoutSize =
            maxAdPlaceable?.let { IntSize(it.width, it.height) } ?: IntSize.Zero

        // If the ad is not loaded yet, show the placeholder.
        if (nativeAd == null) {
            // The placeholder is forced to the ad view's size. If there are no ad placeables, that
            // size is 0x0.
            val placeholderPlaceables = subcompose("place_holder", placeholderContent).map {
                // Fixed constraints force the placeholder to exactly the ad view's size, whatever
                // size it asks for.
                it.measure(Constraints.fixed(layoutSize.width, layoutSize.height))
            }
            // Placed after the ad view, so the placeholder is drawn on top of it.
            adPlaceables.addAll(placeholderPlaceables)
        }

        layout(layoutSize.width, layoutSize.height) {
            // All children share the top-left corner, and list order sets drawing order.
            adPlaceables.forEach { it.place(0, 0) }
        }
    }
}

/**
 * Inflates and binds a native AdMob ad view.
 *
 * This composable uses AndroidView to inflate an XML layout for the native ad and then
 * populates it with the given [NativeAd].
 *
 * @param modifier The modifier to be applied to the AndroidView.
 * @param ad The [NativeAd] to display.
 * @param isMediumSize If true, inflates a medium-sized ad layout, otherwise a small one.
 */
@Composable
private fun AndroidNativeAdView(
    modifier: Modifier = Modifier,
    ad: NativeAd?,
    isMediumSize: Boolean
) {
    // Read during composition because the update lambda is not composable.
    val backgroundColor = MaterialTheme.colorScheme.background
    // The factory inflates once per composition of this view; update runs after it and again
    // whenever ad or the background color changes.
    AndroidView(
        factory = { context ->
            val layoutResId = if (isMediumSize) {
                // The factory runs once, so changing isMediumSize later does not re-inflate the
                // layout.
                R.layout.medium_size_native_ad_view
            } else {
                // The small template is the default, since isMediumSize defaults to false.
                R.layout.small_native_ad_view
            }
            LayoutInflater.from(context).inflate(layoutResId, null).apply {
                // Inflating with a null parent leaves no layout params, so they are set here.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        },
        modifier = modifier,
        update = { adView ->
            if (ad != null) {
                // Shown again after being hidden while no ad was held.
                adView.visibility = View.VISIBLE
                // The template's main background follows the theme's background color.
                val styles = NativeTemplateStyle.Builder()
                    .withMainBackgroundColor(ColorDrawable(backgroundColor.toArgb()))
                    .build()
                // Both layouts must contain a TemplateView with this id.
                val template = adView.findViewById<TemplateView>(R.id.adView)
                // Styles and ad are set again on every update, including when only the color
                // changed.
                template.setStyles(styles)
                template.setNativeAd(ad)
            } else {
                // INVISIBLE rather than GONE keeps the inflated layout's size, which the
                // placeholder is measured against.
                adView.visibility = View.INVISIBLE
            }
        }
    )
}
