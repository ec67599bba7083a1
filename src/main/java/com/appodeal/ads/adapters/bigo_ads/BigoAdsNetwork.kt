/*
 * Plugs the Bigo Ads SDK into the host mediation layer. The host turns config JSON into init
 * params and calls initialize, then asks for per-unit slot ids and for new MREC, native and
 * rewarded ad objects. Version and initialization state are read from BigoAdSdk on each access,
 * and mapError turns Bigo load errors into host errors for the ad callbacks.
 */
package com.appodeal.ads.adapters.bigo_ads

import com.appodeal.ads.AdNetwork
import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.AdNetworkMediationParams
import com.appodeal.ads.AdUnit
import com.appodeal.ads.adapters.bigo_ads.mrec.BigoMrecAd
import com.appodeal.ads.adapters.bigo_ads.native_ad.BigoNativeAd
import com.appodeal.ads.adapters.bigo_ads.rewarded.BigoRewardedAd
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import org.json.JSONObject
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.BigoAdSdk

class BigoAdsNetwork private constructor(builder: AdNetworkBuilder) : AdNetwork<BigoInitializeParams, BigoAdUnitParams>(
    builder
) {
    override val version: String = BigoAdSdk.getSDKVersionName()

    override val isInitialized: Boolean
        get() = BigoAdSdk.isInitialized()

    /**
     * A missing slot_id gives an empty slot id rather than null, and this method does not check
     * it.
     */
    override fun getAdUnitParams(
        contextProvider: ContextProvider,
        adUnit: AdUnit,
        mediationParams: AdNetworkMediationParams
    ) = BigoAdUnitParams(adUnit.json.optString("slot_id"))

    /**
     * Never returns null: a null config and a missing app_id both give an empty appId, which
     * initialize then refuses.
     */
    override fun getInitializeParams(jsonObject: JSONObject?) =
        BigoInitializeParams(appId = jsonObject?.optString("app_id").orEmpty())

    override fun initialize(
        contextProvider: ContextProvider,
        initParams: BigoInitializeParams,
        mediationParams: AdNetworkMediationParams,
        listener: AdNetworkInitializationListener
    ) {
        // Only an empty id is refused, and before the SDK is touched, so isInitialized keeps its
        // earlier value.
        if (initParams.appId.isEmpty()) {
            logInternal("Bigo Ads Init", "appId was not provided")
            listener.onInitializationFailed(LoadingError.IncorrectAdunit)
            return
        }
        BigoAdSdk.initialize(contextProvider.applicationContext, initParams.appId) {
            listener.onInitializationFinished()
        }
    }

    override fun createMrec() = BigoMrecAd()
    override fun createNativeAd() = BigoNativeAd()
    override fun createRewarded() = BigoRewardedAd()

    class builder : AdNetworkBuilder("bigo_ads", "0") {
        override fun build() = BigoAdsNetwork(this)
    }

    companion object {
        /**
         * Only no-fill and invalid-request errors have their own mapping; any other code,
         * including an uninitialized SDK, becomes InternalError.
         */
        fun mapError(adError: AdError) = when (adError.code) {
            AdError.ERROR_CODE_NO_FILL -> LoadingError.NoFill
            AdError.ERROR_CODE_INVALID_REQUEST -> LoadingError.IncorrectAdunit
            else -> LoadingError.InternalError
        }
    }
}
