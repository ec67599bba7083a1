package com.appodeal.ads.adapters.bigo_ads.unified

import com.appodeal.ads.ImpressionLevelData
import sg.bigo.ads.api.Bid

/**
 * For example, a bid with price 1.5 gives an eCPM of 1.5.
 */
object BigoImpressionLevels {
    // The bid's price is the eCPM; no bid, no data.
    fun fromBid(bid: Bid?) = bid?.let { ImpressionLevelData(ecpm = it.price) }
}
