/*
 * Loads and shows a BIGO rewarded video for the Appodeal rewarded slot. load creates a
 * RewardedAdLoadListener, keeps it in a field and requests an ad by slot id. When an ad loads, the
 * base callback handles it first and then the ad is stored. show rejects a missing or expired ad
 * with a show error; otherwise it attaches the stored listener for interaction events and shows
 * the ad. onDestroy destroys the ad and clears both fields.
 */
package com.appodeal.ads.adapters.bigo_ads.rewarded

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.bigo_ads.BigoAdUnitParams
import com.appodeal.ads.adapters.bigo_ads.unified.BigoRewardedCallback
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedRewarded
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.unified.UnifiedRewardedParams
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

class BigoRewardedAd : UnifiedRewarded<BigoAdUnitParams>() {
    private var rewardedAd: RewardVideoAd? = null
    private var listener: RewardedAdLoadListener? = null

    override fun load(
        contextProvider: ContextProvider,
        params: UnifiedRewardedParams,
        unifiedAdParams: BigoAdUnitParams,
        adCallback: UnifiedRewardedCallback
    ) {
        val listener = RewardedAdLoadListener(adCallback).also { this.listener = it }
        RewardVideoAdLoader.Builder()
            .withAdLoadListener(listener)
            .build()
            .loadAd(
                RewardVideoAdRequest.Builder()
                    .withSlotId(unifiedAdParams.slotId)
                    .build()
            )
    }

    override fun onDestroy() {
        rewardedAd?.destroy()
        rewardedAd = null
        listener = null
    }

    override fun show(activity: Activity, adCallback: UnifiedRewardedCallback) {
        // Copied to a local so the null check, the expiry check and show all act on one reference,
        // even though the field is a mutable var.
        val rewardedAd = rewardedAd
        if (rewardedAd == null || rewardedAd.isExpired) {
            adCallback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
        } else {
            rewardedAd.setAdInteractionListener(listener)
            rewardedAd.show()
        }
    }

    private inner class RewardedAdLoadListener(adCallback: UnifiedRewardedCallback) :
        BigoRewardedCallback(adCallback) {
        override fun onAdLoaded(ad: RewardVideoAd) {
            super.onAdLoaded(ad)
            // Stored only after the base callback has run, so show sees the ad only once loading
            // has been reported.
            rewardedAd = ad
        }
    }
}
