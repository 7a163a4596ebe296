// Stand-in for the native ad templates: an empty view, as no native ad is ever served.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeTemplateStyle private constructor() {
    class Builder {
        fun build() = NativeTemplateStyle()
    }
}

class TemplateView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun setStyles(styles: NativeTemplateStyle) {}

    /**
     * Ignores the ad, which the real template displays.
     */
    fun setNativeAd(ad: UnifiedNativeAd) {}
}
