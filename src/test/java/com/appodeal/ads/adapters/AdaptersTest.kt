/*
 * Checks the Criteo and Bigo adapters under Robolectric, with an Events object acting as host and
 * recording each callback as a line. Criteo tests feed config JSON and read what reached Criteo's
 * builder through criteoConfig. Bigo tests stock ads in BigoAdSdk by slot and compare the recorded
 * lines, in order, with the expected revenue, load, show, click and failure events.
 */
package com.appodeal.ads.adapters

import com.appodeal.ads.AdUnit
import com.appodeal.ads.adapters.bigo_ads.BigoAdsNetwork
import com.appodeal.ads.adapters.criteo.CriteoNetwork
import com.appodeal.ads.unified.*
import com.criteo.publisher.Criteo
import com.criteo.publisher.model.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.bigo.ads.api.BigoAdSdk

@RunWith(RobolectricTestRunner::class)
class CriteoNetworkTest {
    private val builder = CriteoNetwork.builder()
    private val network = builder.build()
    private val host = Events()
    private val interstitial = """{"ad_unit_id":"i","ad_type":"interstitial"}"""

    private fun params(json: String) = network.getInitializeParams(JSONObject(json))

    @Test
    fun registers() {
        assertEquals("criteo", builder.name)
        assertEquals(listOf("com.criteo.publisher.CriteoInterstitialActivity"), builder.adActivities)
        assertEquals(Criteo.getVersion(), network.version)
        // Even an ad unit with empty JSON must give non-null params.
        assertNotNull(network.getAdUnitParams(host, AdUnit(JSONObject()), mediationParams()))
    }

    @Test
    fun parsesConfig() {
        val params = params(CRITEO_CONFIG)!!
        // Six of CRITEO_CONFIG's nine units survive. The mrec becomes a 300x250 banner even though
        // its ad_size says 320x50, while the 300x250 banner, the sizeless banner and the video
        // unit are dropped.
        val expected = listOf(
            BannerAdUnit("b", AdSize(320, 50)), BannerAdUnit("B", AdSize(728, 90)), BannerAdUnit("m", AdSize(300, 250)),
            InterstitialAdUnit("i"), RewardedAdUnit("r"), NativeAdUnit("n")
        )
        assertEquals("B-1" to expected, params.publisherId to params.adUnits)
        // One unusable unit, a native with no ad_unit_id, makes the whole parse give null.
        assertNull(params("""{"publisher_id":"P","ad_units":[$interstitial,{"ad_type":"native"}]}"""))
        // A null config still gives params, with an empty publisher id and no units.
        val empty = network.getInitializeParams(null)!!
        assertEquals("" to emptyList<Any>(), empty.publisherId to empty.adUnits)
    }

    @Test
    fun initializesCriteoWithSettingsAndConsent() {
        val params = params("""{"publisher_id":"P","ad_units":[$interstitial]}""")!!
        network.setLogging(true)
        // The user is in CCPA scope without consent and is age restricted, so the expected config
        // has US privacy opt-out and child-directed both true.
        network.initialize(host, params, mediationParams(ccpa = true, consent = false, ageRestricted = true), host)
        assertEquals(listOf("initialized"), host.lines)
        assertTrue(network.isInitialized)
        assertEquals("P [InterstitialAdUnit(adUnitId=i)] logs=true usPrivacyOptOut=true childDirected=true", criteoConfig())
        network.setLogging(false)
        // Default mediation params leave the opt-out unset (null) but still set child-directed to
        // false, and this second initialize replaces the config that criteoConfig reads.
        network.initialize(host, params, mediationParams(), host)
        assertEquals("P [InterstitialAdUnit(adUnitId=i)] logs=false usPrivacyOptOut=null childDirected=false", criteoConfig())
    }

    @Test
    fun refusesMissingPublisherIdOrAdUnits() {
        val before = Criteo.getInstance()
        // One config lacks publisher_id; the other has an empty ad_units list.
        for (json in listOf("""{"ad_units":[$interstitial]}""", """{"publisher_id":"P","ad_units":[]}""")) {
            network.initialize(host, params(json)!!, mediationParams(), host)
        }
        assertEquals(listOf("init failed IncorrectAdunit", "init failed IncorrectAdunit"), host.lines)
        // Getting the same instance as before shows that neither refused call reached Criteo's
        // initialization.
        assertSame(before, Criteo.getInstance())
    }
}

@RunWith(RobolectricTestRunner::class)
class BigoAdsTest {
    private val host = Events()
    private val network = host.bigo

    @Before
    fun initialize() {
        // BigoAdSdk is a single object, so without a reset the context and stocked ads of one test
        // would carry into the next.
        BigoAdSdk.reset()
        network.initialize(host, network.getInitializeParams(JSONObject("""{"app_id":"A"}""")), mediationParams(), host)
        // Drops the initialized line so that each test checks only its own callbacks.
        host.lines.clear()
    }

    @Test
    fun initializesNetwork() {
        assertEquals("bigo_ads", BigoAdsNetwork.builder().name)
        assertTrue(network.isInitialized)
        BigoAdSdk.reset()
        network.initialize(host, network.getInitializeParams(null), mediationParams(), host)
        assertEquals(listOf("init failed IncorrectAdunit"), host.lines)
        assertFalse(network.isInitialized)
    }

    @Test
    fun mrecLoadsShowsAndIsDestroyed() {
        BigoAdSdk.stock("m", 1.5)
        val mrec = network.createMrec()
        host.showMrec(mrec, "m")
        // After onDestroy, preparing and showing the same view again must add no lines, so only
        // one shown and clicked pair is expected.
        mrec.onDestroy()
        mrec.onPrepareToShow(host.activity, UnifiedMrecParams())
        host.showAndClick(host.view!!)
        assertEquals(listOf("revenue 1.5", "loaded 300x250 1.5", "shown", "clicked"), host.lines)
    }

    @Test
    fun nativeAdLoadsAndReportsItsView() {
        BigoAdSdk.stock("n", 2.0, "Title", "Text", "Install")
        val view = host.showNativeAd("n")
        // The click after destroy must not report, which leaves only the one click from
        // showNativeAd.
        host.nativeAd!!.onDestroy()
        view.performClick()
        assertEquals(listOf("revenue 2.0", "loaded Title|Text|Install 2.0", "shown", "clicked"), host.lines)
    }

    @Test
    fun rewardedShowsOnceAndNotAfterDestroy() {
        // Two ads are stocked because each load takes one; the second one serves the reload.
        BigoAdSdk.stock("r", 3.0)
        BigoAdSdk.stock("r", 3.0)
        val rewarded = network.createRewarded()
        rewarded.load(host, UnifiedRewardedParams(), host.slot("r"), host)
        rewarded.show(host.activity, host)
        // A second show of the same load is expected to fail with ErrorDuringShow.
        rewarded.show(host.activity, host)
        rewarded.load(host, UnifiedRewardedParams(), host.slot("r"), host)
        rewarded.onDestroy()
        rewarded.show(host.activity, host)
        val failed = "show failed ErrorDuringShow"
        val expected = listOf("revenue 3.0", "loaded 3.0", "shown", "finished", "closed", failed, "revenue 3.0", "loaded 3.0", failed)
        assertEquals(expected, host.lines)
    }

    @Test
    fun loadErrorsArePrintedAndMapped() {
        network.createNativeAd().load(host, UnifiedNativeParams(), host.slot("none"), host)
        // A single space counts as blank for the loader, so it maps to IncorrectAdunit rather than
        // to no fill.
        network.createRewarded().load(host, UnifiedRewardedParams(), host.slot(" "), host)
        // With the SDK reset, the uninitialized error falls to mapError's else branch,
        // InternalError.
        BigoAdSdk.reset()
        network.createMrec().load(host, UnifiedMrecParams(), host.slot("m"), host)
        val expected = listOf(
            "error 3 No fill for slot none", "load failed NoFill", "error 2 Slot id is blank", "load failed IncorrectAdunit",
            "error 1 Bigo Ads SDK is not initialized", "load failed InternalError"
        )
        assertEquals(expected, host.lines)
    }
}
