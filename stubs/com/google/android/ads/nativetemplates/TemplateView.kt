// Stand-in for the native-ad templates (com.google.android.ads.nativetemplates, not served by the
// registry): a plain view that shows a native ad's headline on the style's background. The app's
// layouts (res/layout/*native_ad_view.xml) inflate it.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val headline = TextView(context)

    init {
        addView(headline, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setStyles(styles: NativeTemplateStyle) {
        styles.mainBackgroundColor?.let { setBackgroundColor(it.color) }
    }

    /**
     * Sets only the headline; the library's template also binds the body, icon, media and
     * call-to-action views.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        headline.text = nativeAd.headline
    }
}
