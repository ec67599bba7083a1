/*
 * Loads a BIGO native ad for a slot id and wraps it for the Appodeal native pipeline. Each load
 * gives the loader a new NativeAdLoadListener. On success, the listener derives impression levels
 * from the bid, reports revenue first and then passes on a BigoNativeAdWrapper holding the ad and
 * its text. On error, it logs the BIGO message and code and reports a mapped load failure. The
 * class itself stores nothing between calls.
 */
package com.appodeal.ads.adapters.bigo_ads.native_ad

import com.appodeal.ads.adapters.bigo_ads.BigoAdUnitParams
import com.appodeal.ads.adapters.bigo_ads.BigoAdsNetwork
import com.appodeal.ads.adapters.bigo_ads.unified.BigoImpressionLevels
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedNative
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedNativeParams
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.NativeAdLoader
import sg.bigo.ads.api.NativeAdRequest

class BigoNativeAd : UnifiedNative<BigoAdUnitParams>() {
    override fun load(
        contextProvider: ContextProvider,
        unifiedNativeParams: UnifiedNativeParams,
        unifiedAdParams: BigoAdUnitParams,
        adCallback: UnifiedNativeCallback
    ) {
        NativeAdLoader.Builder()
            .withAdLoadListener(NativeAdLoadListener(adCallback))
            .build()
            .loadAd(
                NativeAdRequest.Builder()
                    .withSlotId(unifiedAdParams.slotId)
                    .build()
            )
    }

    /**
     * Empty because the loaded NativeAd is held only by the wrapper handed to the callback.
     */
    override fun onDestroy() {
    }

    private inner class NativeAdLoadListener(val adCallback: UnifiedNativeCallback) :
        AdLoadListener<NativeAd> {
        override fun onAdLoaded(ad: NativeAd) {
            val impressionLevels = BigoImpressionLevels.fromBid(ad.bid)
            adCallback.onAdRevenueReceived(impressionLevels)
            adCallback.onAdLoaded(
                BigoNativeAdWrapper(
                    ad = ad,
                    adCallback = adCallback,
                    title = ad.title.orEmpty(),
                    description = ad.description.orEmpty(),
                    callToAction = ad.callToAction.orEmpty()
                ),
                impressionLevels
            )
        }

        override fun onError(adError: AdError) {
            adCallback.printError(adError.message, adError.code)
            adCallback.onAdLoadFailed(BigoAdsNetwork.mapError(adError))
        }
    }
}
