// Stand-in for the host mediation SDK's ad types.
package com.appodeal.ads.modules.common.internal.adtype

enum class AdType(val codeName: String) {
    Banner("banner"), Mrec("mrec"), Interstitial("interstitial"), Rewarded("rewarded"), Native("native")
}
