/*
 * One object serves as both load listener and interaction listener for a Bigo ad and relays to the
 * host callback; subclasses supply onAdLoaded for their ad type T.
 */
package com.appodeal.ads.adapters.bigo_ads.unified

import com.appodeal.ads.adapters.bigo_ads.BigoAdsNetwork
import com.appodeal.ads.unified.UnifiedAdCallback
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener

// What the Bigo listeners share: load errors, impressions and clicks.
abstract class BigoAdCallback<T>(private val adCallback: UnifiedAdCallback) :
    AdLoadListener<T>, AdInteractionListener {
    /**
     * The error is printed first and then reported mapped: a no-fill error logs Bigo's code and
     * message, then NoFill.
     */
    override fun onError(adError: AdError) {
        adCallback.printError(adError.message, adError.code)
        adCallback.onAdLoadFailed(BigoAdsNetwork.mapError(adError))
    }

    override fun onAdImpression() = adCallback.onAdShown()

    override fun onAdClicked() = adCallback.onAdClicked()
}
