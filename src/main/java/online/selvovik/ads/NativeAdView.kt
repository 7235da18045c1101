/*
 * Shows a native ad in Compose. NativeAdView collects the ad from the loader, reserves a fixed
 * height for the chosen size and shows either the placeholder or AdContentView. AdContentView
 * inflates the template layout for that size and binds the ad and background color to its
 * TemplateView.
 */
package online.selvovik.ads

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import online.selvovik.ads.loader.NativeAdLoader

@Composable
fun NativeAdView(
   nativeAdLoader: NativeAdLoader,
   modifier: Modifier = Modifier,
   size: NativeAdSize,
   backgroundColor: Color,
   placeholder: @Composable () -> Unit
) {
   // Starts as null, so the placeholder shows until the loader emits an ad, and again whenever it
   // emits null.
   val state by nativeAdLoader.nativeAdState.collectAsState(null)

   // The Box keeps this height whether the placeholder or the ad is shown, so the slot does not
   // resize when the ad arrives.
   val height = when (size) {
      NativeAdSize.Small -> 116.dp
      NativeAdSize.Medium -> 348.dp
   }

   Box(
      modifier = modifier
         .height(height)
         .fillMaxWidth(),
      contentAlignment = Alignment.TopStart
   )
   {
      state?.let { nativeAd ->
         AdContentView(nativeAd, size, backgroundColor)
      } ?: placeholder()
   }
}

@Composable
fun AdContentView(
   nativeAd: NativeAd,
   size: NativeAdSize,
   backgroundColor: Color
) {
   // The factory runs only once per AndroidView, so keying on size makes a size change inflate the
   // other layout.
   key(size) {
      AndroidView(
         factory = { context ->
            val inflater = LayoutInflater.from(context)
            val layoutResId = when (size) {
               NativeAdSize.Medium -> R.layout.medium_size_native_ad_view
               NativeAdSize.Small -> R.layout.small_native_ad_view
            }
            val view = inflater.inflate(layoutResId, null)
            view.layoutParams = ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT
            )
            view
         },
         update = { view ->
            val styles = NativeTemplateStyle.Builder()
               .withMainBackgroundColor(ColorDrawable(backgroundColor.toArgb()))
               .build()
            view.findViewById<TemplateView>(R.id.adView).apply {
               // This runs in update, so a new ad or color from a recomposition is bound to the
               // existing view without inflating it again.
               setStyles(styles)
               setNativeAd(nativeAd)
            }
         }
      )
   }
}
