/*
 * Holds the Criteo publisher id and the parsed ad units that CriteoNetwork.initialize checks and
 * passes to the Criteo builder.
 */
package com.appodeal.ads.adapters.criteo

import com.appodeal.ads.InitializeParams
import com.criteo.publisher.model.AdUnit

class CriteoInitializeParams(
    val publisherId: String,
    val adUnits: ArrayList<AdUnit>
) : InitializeParams {
    override fun toString(): String {
        return "CriteoInitializeParams(publisherId='$publisherId', adUnits=$adUnits)"
    }
}
