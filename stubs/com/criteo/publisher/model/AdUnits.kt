// Stand-in for the Criteo Publisher SDK's ad unit model.
package com.criteo.publisher.model

data class AdSize(val width: Int, val height: Int)

abstract class AdUnit

data class BannerAdUnit(val adUnitId: String, val size: AdSize) : AdUnit()
data class InterstitialAdUnit(val adUnitId: String) : AdUnit()
data class RewardedAdUnit(val adUnitId: String) : AdUnit()
data class NativeAdUnit(val adUnitId: String) : AdUnit()
