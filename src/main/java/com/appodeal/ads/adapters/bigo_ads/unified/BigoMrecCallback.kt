package com.appodeal.ads.adapters.bigo_ads.unified

import com.appodeal.ads.unified.UnifiedMrecCallback
import sg.bigo.ads.api.BannerAd

// onAdLoaded is left to BigoMrecAd.
abstract class BigoMrecCallback(adCallback: UnifiedMrecCallback) : BigoAdCallback<BannerAd>(adCallback)
