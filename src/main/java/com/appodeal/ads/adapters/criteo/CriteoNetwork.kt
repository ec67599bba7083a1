/*
 * Adapts the Criteo SDK to the Appodeal AdNetwork contract. getInitializeParams reads publisher_id
 * and ad_units from the config JSON and returns null if parsing throws. initialize rejects an
 * empty publisher id or an empty unit list. It then builds Criteo with the stored debug-log flag,
 * the ad units and the privacy settings from restrictedData. Success is reported right after
 * init() returns, and isInitialized only checks whether Criteo holds an instance.
 */
package com.appodeal.ads.adapters.criteo

import android.app.Application
import com.appodeal.ads.AdNetwork
import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.AdNetworkMediationParams
import com.appodeal.ads.AdUnit
import com.appodeal.ads.RestrictedData
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.criteo.publisher.Criteo
import org.json.JSONObject

class CriteoNetwork private constructor(builder: AdNetworkBuilder) : AdNetwork<CriteoInitializeParams, CriteoAdUnitParams>(
    builder
) {
    /**
     * Read only when the builder is created in initialize, so this class does not pass later
     * setLogging changes on to Criteo.
     */
    private var isDebugLogsEnabled = false

    override val version: String = Criteo.getVersion()
    override val recommendedVersion: String = "4.9.2"

    override val isInitialized: Boolean
        get() = Criteo.getInstance() != null

    override fun setLogging(logging: Boolean) {
        isDebugLogsEnabled = logging
    }

    override fun getAdUnitParams(
        contextProvider: ContextProvider,
        adUnit: AdUnit,
        mediationParams: AdNetworkMediationParams
    ) = CriteoAdUnitParams()

    override fun getInitializeParams(jsonObject: JSONObject?): CriteoInitializeParams? {
        return try {
            CriteoInitializeParams(
                publisherId = jsonObject?.optString("publisher_id").orEmpty(),
                adUnits = CriteoAdUnitParser.parseAdUnits(jsonObject?.optJSONArray("ad_units")),
            )
        } catch (exception: Throwable) {
            null
        }
    }

    private fun applyConsent(
        criteoBuilder: Criteo.Builder,
        restrictedData: RestrictedData
    ): Criteo.Builder {

        if (restrictedData.isUserInCcpaScope()) {
            // Opt-out is the inverse of consent, so a CCPA-scope user with consent gets
            // usPrivacyOptOut(false); outside CCPA scope the flag is left unset.
            criteoBuilder.usPrivacyOptOut(!restrictedData.isUserHasConsent)
        }

        // The child-directed flag is always set, and it mirrors isUserAgeRestricted.
        criteoBuilder.tagForChildDirectedTreatment(restrictedData.isUserAgeRestricted)
        return criteoBuilder
    }

    override fun initialize(
        contextProvider: ContextProvider,
        initParams: CriteoInitializeParams,
        mediationParams: AdNetworkMediationParams,
        listener: AdNetworkInitializationListener
    ) {
        val publisherId = initParams.publisherId
        if (publisherId.isEmpty()) {
            logInternal("Criteo Init", "publisherId was not provided")
            listener.onInitializationFailed(LoadingError.IncorrectAdunit)
            return
        }
        val adUnits = initParams.adUnits
        if (adUnits.isEmpty()) {
            logInternal("Criteo Init", "adUnits was not provided")
            listener.onInitializationFailed(LoadingError.IncorrectAdunit)
            return
        }
        val criteoBuilder = Criteo.Builder(
            contextProvider.applicationContext as Application,
            publisherId
        ).debugLogsEnabled(isDebugLogsEnabled).adUnits(adUnits)

        applyConsent(criteoBuilder, mediationParams.restrictedData)
            .init()

        listener.onInitializationFinished()
    }

    class builder : AdNetworkBuilder("criteo", "0") {
        override fun build() = CriteoNetwork(this)
        override val adActivities = listOf("com.criteo.publisher.CriteoInterstitialActivity")
    }
}
