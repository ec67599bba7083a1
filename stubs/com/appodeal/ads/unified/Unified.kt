// Stand-in for the host mediation SDK's ad types and callbacks.
package com.appodeal.ads.unified

import android.app.Activity
import android.view.View
import com.appodeal.ads.*
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError

abstract class UnifiedAd<P, T, C> {
    abstract fun load(contextProvider: ContextProvider, params: P, unifiedAdParams: T, adCallback: C)
    abstract fun onDestroy()
}

abstract class UnifiedMrec<T> : UnifiedAd<UnifiedMrecParams, T, UnifiedMrecCallback>() {
    open fun onPrepareToShow(activity: Activity, params: UnifiedMrecParams) {}
}

abstract class UnifiedNative<T> : UnifiedAd<UnifiedNativeParams, T, UnifiedNativeCallback>()

abstract class UnifiedRewarded<T> : UnifiedAd<UnifiedRewardedParams, T, UnifiedRewardedCallback>() {
    abstract fun show(activity: Activity, adCallback: UnifiedRewardedCallback)
}

class UnifiedMrecParams
class UnifiedNativeParams
class UnifiedRewardedParams

abstract class UnifiedNativeAd(val title: String, val description: String, val callToAction: String) {
    abstract fun onRegisterForInteraction(view: View)
    abstract fun onDestroy()
}

interface UnifiedAdCallback {
    fun onAdRevenueReceived(levels: ImpressionLevelData?)
    fun onAdLoadFailed(error: LoadingError)
    fun printError(message: String?, code: Any?)
    fun onAdShown()
    fun onAdClicked()
}

interface UnifiedMrecCallback : UnifiedAdCallback {
    fun onAdLoaded(view: View, levels: ImpressionLevelData?)
}

interface UnifiedNativeCallback : UnifiedAdCallback {
    fun onAdLoaded(nativeAd: UnifiedNativeAd, levels: ImpressionLevelData?)
}

interface UnifiedRewardedCallback : UnifiedAdCallback {
    fun onAdLoaded(levels: ImpressionLevelData?)
    fun onAdShowFailed(error: ShowError)
    fun onAdFinished()
    fun onAdClosed()
}
