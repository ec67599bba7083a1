/*
 * Relays a Bigo rewarded video's load, reward and close events to the host's rewarded callback.
 */
package com.appodeal.ads.adapters.bigo_ads.unified

import com.appodeal.ads.unified.UnifiedRewardedCallback
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd

open class BigoRewardedCallback(private val adCallback: UnifiedRewardedCallback) :
    BigoAdCallback<RewardVideoAd>(adCallback), RewardAdInteractionListener {
    override fun onAdLoaded(ad: RewardVideoAd) {
        // Both calls get the same levels: a bid of 3.0 reports revenue 3.0, then loaded 3.0, and a
        // missing bid gives null to both.
        val impressionLevels = BigoImpressionLevels.fromBid(ad.bid)
        adCallback.onAdRevenueReceived(impressionLevels)
        adCallback.onAdLoaded(impressionLevels)
    }

    override fun onAdRewarded() = adCallback.onAdFinished()

    override fun onAdClosed() = adCallback.onAdClosed()
}
