/*
 * Adapts a loaded Bigo native ad to the host's native ad. The text fields pass to UnifiedNativeAd,
 * and once a view is registered, Bigo impressions and clicks reach adCallback as shown and
 * clicked.
 */
package com.appodeal.ads.adapters.bigo_ads.native_ad

import android.view.View
import com.appodeal.ads.unified.UnifiedNativeAd
import com.appodeal.ads.unified.UnifiedNativeCallback
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.NativeAd

class BigoNativeAdWrapper(
    private val ad: NativeAd,
    private val adCallback: UnifiedNativeCallback,
    title: String,
    description: String,
    callToAction: String
) : UnifiedNativeAd(title, description, callToAction), AdInteractionListener {
    override fun onRegisterForInteraction(view: View) {
        ad.setAdInteractionListener(this)
        ad.registerViewForInteraction(view)
    }

    override fun onAdImpression() = adCallback.onAdShown()

    override fun onAdClicked() = adCallback.onAdClicked()

    override fun onDestroy() = ad.destroy()
}
