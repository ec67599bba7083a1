/*
 * Loads a BIGO medium-rectangle banner for the Appodeal mrec slot and hands its view to the
 * mediation callback. load creates a listener, keeps it in a field and starts the request. When
 * that listener's onAdLoaded fires, it stores the BannerAd, reports revenue from the bid and then
 * passes on the view. The same listener object is attached for interaction events only in
 * onPrepareToShow, and onDestroy releases the ad and drops both references.
 */
package com.appodeal.ads.adapters.bigo_ads.mrec

import android.app.Activity
import com.appodeal.ads.adapters.bigo_ads.BigoAdUnitParams
import com.appodeal.ads.adapters.bigo_ads.unified.BigoImpressionLevels
import com.appodeal.ads.adapters.bigo_ads.unified.BigoMrecCallback
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedMrec
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedMrecParams
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

class BigoMrecAd : UnifiedMrec<BigoAdUnitParams>() {
    private var ad: BannerAd? = null
    /**
     * Kept so onPrepareToShow can attach the same object that received the load result; null
     * before load and after onDestroy.
     */
    private var listener: MrecAdListener? = null

    override fun load(
        contextProvider: ContextProvider,
        params: UnifiedMrecParams,
        unifiedAdParams: BigoAdUnitParams,
        adCallback: UnifiedMrecCallback
    ) {
        val listener = MrecAdListener(adCallback).also { this.listener = it }
        BannerAdLoader.Builder()
            .withAdLoadListener(listener)
            .build()
            .loadAd(
                BannerAdRequest.Builder()
                    .withSlotId(unifiedAdParams.slotId)
                    .withAdSizes(AdSize.MEDIUM_RECTANGLE)
                    .build()
            )
    }

    override fun onDestroy() {
        ad?.destroy()
        ad = null
        listener = null
    }

    override fun onPrepareToShow(activity: Activity, params: UnifiedMrecParams) {
        super.onPrepareToShow(activity, params)
        // If no ad has loaded yet or onDestroy already ran, ad is null and no interaction listener
        // is attached.
        ad?.setAdInteractionListener(listener)
    }

    private inner class MrecAdListener(private val adCallback: UnifiedMrecCallback) :
        BigoMrecCallback(adCallback) {
        override fun onAdLoaded(mrec: BannerAd) {
            ad = mrec
            // Revenue is reported before onAdLoaded, and both calls get the same impression levels
            // object.
            val impressionLevels = BigoImpressionLevels.fromBid(mrec.bid).also {
                adCallback.onAdRevenueReceived(it)
            }
            adCallback.onAdLoaded(mrec.adView(), impressionLevels)
        }
    }
}
