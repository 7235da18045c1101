// Stand-in for the native-ad templates (com.google.android.ads.nativetemplates, not served by the
// registry): the style TemplateView applies.
package com.google.android.ads.nativetemplates

import android.graphics.drawable.ColorDrawable

/**
 * Holds only a background color, unlike the library's style, which also has typefaces and text
 * colors.
 */
class NativeTemplateStyle private constructor(val mainBackgroundColor: ColorDrawable?) {
    class Builder {
        private var mainBackgroundColor: ColorDrawable? = null

        fun withMainBackgroundColor(color: ColorDrawable) = apply { mainBackgroundColor = color }

        fun build() = NativeTemplateStyle(mainBackgroundColor)
    }
}
