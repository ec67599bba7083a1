// Stand-in for the host mediation SDK: the types and members that the adapters use.
package com.appodeal.ads

import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.*
import org.json.JSONObject

interface InitializeParams

class AdUnit(val json: JSONObject)

class RestrictedData(private val userInCcpaScope: Boolean, val isUserHasConsent: Boolean, val isUserAgeRestricted: Boolean) {
    fun isUserInCcpaScope() = userInCcpaScope
}

class AdNetworkMediationParams(val restrictedData: RestrictedData)

interface AdNetworkInitializationListener {
    fun onInitializationFinished()
    fun onInitializationFailed(error: LoadingError)
}

class ImpressionLevelData(val ecpm: Double)

sealed interface ShowError {
    enum class NetworkShowError : ShowError { ErrorDuringShow }
}

abstract class AdNetworkBuilder(val name: String, adapterVersion: String) {
    open val adActivities = emptyList<String>()
    abstract fun build(): AdNetwork<*, *>
}

abstract class AdNetwork<InitParams : InitializeParams, AdUnitParams>(builder: AdNetworkBuilder) {
    abstract val version: String
    open val recommendedVersion = ""
    abstract val isInitialized: Boolean
    open fun setLogging(logging: Boolean) {}
    abstract fun getInitializeParams(jsonObject: JSONObject?): InitParams?
    abstract fun initialize(contextProvider: ContextProvider, initParams: InitParams, mediationParams: AdNetworkMediationParams, listener: AdNetworkInitializationListener)
    abstract fun getAdUnitParams(contextProvider: ContextProvider, adUnit: AdUnit, mediationParams: AdNetworkMediationParams): AdUnitParams

    // The ad objects that a network hands the host: none unless it overrides these.
    open fun createMrec(): UnifiedMrec<AdUnitParams>? = null
    open fun createNativeAd(): UnifiedNative<AdUnitParams>? = null
    open fun createRewarded(): UnifiedRewarded<AdUnitParams>? = null
}
