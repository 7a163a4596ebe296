// Stand-in for the ads SDK's native ad: the ad stand-in never makes one.
package com.google.android.gms.ads.formats

class UnifiedNativeAd {
    /**
     * Releases nothing, unlike the SDK's destroy.
     */
    fun destroy() {}
}
