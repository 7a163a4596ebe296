// Stand-in for the mobile ads SDK: only the members the app calls. It serves no ad, ever:
// loadAd does nothing, so isLoaded stays false and no listener is called.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.ads.formats.UnifiedNativeAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded = false

    fun loadAd(request: AdRequest) {}

    /**
     * Shows nothing, where the SDK's show displays a loaded interstitial.
     */
    fun show() {}
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {}
}

class AdLoader private constructor() {
    class Builder(context: Context, adUnitId: String) {
        fun forUnifiedNativeAd(listener: (UnifiedNativeAd) -> Unit) = this

        fun build() = AdLoader()
    }

    fun loadAds(request: AdRequest, count: Int) {}
}
