/*
 * Turns the Criteo ad-unit JSON array from the network config into Criteo SDK AdUnit objects. Each
 * entry's ad_type is matched against AdType code names and mapped to a banner, interstitial,
 * rewarded or native unit; mrec becomes a 300x250 banner. Entries with an unknown type or an
 * unsupported banner size are logged and skipped, and the rest are still returned.
 */
package com.appodeal.ads.adapters.criteo

import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.BannerAdUnit
import com.criteo.publisher.model.InterstitialAdUnit
import com.criteo.publisher.model.NativeAdUnit
import com.criteo.publisher.model.RewardedAdUnit
import com.criteo.publisher.model.AdUnit
import org.json.JSONArray

object CriteoAdUnitParser {
    /**
     * Example input:
     * [{
     *  "ad_unit_id": "YOUR_AD_UNIT_ID",
     *  "ad_type": "interstitial"
     *  },
     *  {
     *  "ad_unit_id": "123456",
     *  "ad_type": "banner",
     *  "ad_size": "320x50"
     *  }
     * ]
     */
    fun parseAdUnits(array: JSONArray?): ArrayList<AdUnit> {
        val adUnits = ArrayList<AdUnit>()

        // A null array yields an empty list, which CriteoNetwork.initialize then rejects.
        if (array == null) {
            return adUnits
        }

        for (i in 0 until array.length()) {
            val obj = array.getJSONObject(i)
            // getJSONObject and getString throw when an entry or key is missing, which ends the
            // whole parse; getInitializeParams catches this and returns null.
            val adUnitId = obj.getString("ad_unit_id")

            val adUnitTypeStr = obj.getString("ad_type")
            val adUnitType = AdType.values().firstOrNull { it.codeName == adUnitTypeStr }
            if (adUnitType == null) {
                logInternal("Criteo parse adUnits", "Incorrect ad type")
                continue
            }

            when (adUnitType) {
                AdType.Banner -> {
                    // A missing ad_size matches neither accepted size, so such a banner entry is
                    // skipped like any other size.
                    val adSize = obj.optString("ad_size")

                    if (adSize == "320x50") {
                        adUnits += BannerAdUnit(adUnitId, AdSize(320, 50))
                    } else if (adSize == "728x90") {
                        adUnits += BannerAdUnit(adUnitId, AdSize(728, 90))
                    } else {
                        logInternal("Criteo parse adUnits", "Incorrect banner size")
                        continue
                    }
                }
                AdType.Mrec -> {
                    adUnits += BannerAdUnit(adUnitId, AdSize(300, 250))
                }
                AdType.Interstitial -> {
                    adUnits += InterstitialAdUnit(adUnitId)
                }
                AdType.Rewarded -> {
                    adUnits += RewardedAdUnit(adUnitId)
                }
                AdType.Native -> {
                    adUnits += NativeAdUnit(adUnitId)
                }
            }
        }

        return adUnits
    }
}
