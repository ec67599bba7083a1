/*
 * Runs both adapters end to end and defines the recording host that the tests share. Events plays
 * the host: it is the context provider, the init listener and every ad callback, and it adds each
 * callback to lines as text. Its helpers load, show and click ads the way the host would.
 * criteoConfig, mediationParams and CRITEO_CONFIG are shared fixtures.
 */
package com.appodeal.ads.adapters

import android.app.Activity
import android.view.View
import com.appodeal.ads.*
import com.appodeal.ads.adapters.bigo_ads.BigoAdUnitParams
import com.appodeal.ads.adapters.bigo_ads.BigoAdsNetwork
import com.appodeal.ads.adapters.criteo.CriteoNetwork
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.*
import com.criteo.publisher.Criteo
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sg.bigo.ads.api.BigoAdSdk

/** Does the host's part for both adapters and prints every callback: mvn -B -q test -Dtest=HostExample */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        val host = Events(echo = true)
        // The user is in CCPA scope without consent, so Criteo is expected to receive a US privacy
        // opt-out.
        val inCcpaScope = mediationParams(ccpa = true, consent = false)

        val criteo = CriteoNetwork.builder().build()
        criteo.setLogging(true)
        criteo.initialize(host, criteo.getInitializeParams(JSONObject(CRITEO_CONFIG))!!, inCcpaScope, host)
        println("Criteo was given ${criteoConfig()}")
        // An empty config has no publisher id or units, so this call is expected to print init
        // failed IncorrectAdunit, as refusesMissingPublisherIdOrAdUnits checks.
        criteo.initialize(host, criteo.getInitializeParams(JSONObject("{}"))!!, inCcpaScope, host)

        val bigo = host.bigo
        bigo.initialize(host, bigo.getInitializeParams(JSONObject("""{"app_id":"10001"}""")), inCcpaScope, host)
        BigoAdSdk.stock("mrec", 1.25)
        BigoAdSdk.stock("native", 0.8, "Puzzle Land", "Match three and win", "Install")
        BigoAdSdk.stock("rewarded", 2.5)
        // Each stocked price shows up as the revenue and loaded eCPM, for example 1.25 for the
        // MREC.
        bigo.createMrec().run { host.showMrec(this, "mrec"); onDestroy() }
        host.showNativeAd("native")
        host.nativeAd!!.onDestroy()
        bigo.createRewarded().run {
            load(host, UnifiedRewardedParams(), host.slot("rewarded"), host)
            show(host.activity, host)
            onDestroy()
        }
        // The one rewarded ad stocked was taken by the load above, so this load prints a no-fill
        // error and then load failed NoFill.
        bigo.createRewarded().load(host, UnifiedRewardedParams(), host.slot("rewarded"), host)
    }
}

/** The host's part: records each callback as a line and shows ads as the host does. */
class Events(private val echo: Boolean = false) : ContextProvider, AdNetworkInitializationListener,
    UnifiedMrecCallback, UnifiedNativeCallback, UnifiedRewardedCallback {
    /**
     * Holds the callbacks in the order they arrived; the tests compare this whole list.
     */
    val lines = mutableListOf<String>()
    var view: View? = null
    var nativeAd: UnifiedNativeAd? = null
    /**
     * The activity is created and put through setup on first use, so tests that never show an ad
     * skip building it.
     */
    val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    val bigo = BigoAdsNetwork.builder().build()

    override val applicationContext get() = RuntimeEnvironment.getApplication()

    /**
     * Passes the slot through the network's own getAdUnitParams, as the host would.
     */
    fun slot(slotId: String) = bigo.getAdUnitParams(this, AdUnit(JSONObject().put("slot_id", slotId)), mediationParams())

    /**
     * Attaching the view to the activity's window triggers the impression and the click follows,
     * so lines list shown before clicked.
     */
    fun showAndClick(view: View) {
        activity.setContentView(view)
        view.performClick()
    }

    /**
     * view!! throws if the load did not call onAdLoaded, so the slot must be stocked first.
     */
    fun showMrec(mrec: UnifiedMrec<BigoAdUnitParams>, slotId: String) {
        mrec.load(this, UnifiedMrecParams(), slot(slotId), this)
        mrec.onPrepareToShow(activity, UnifiedMrecParams())
        showAndClick(view!!)
    }

    /**
     * Loads a new native ad, registers a fresh View with it, then attaches and clicks that view;
     * nativeAd!! requires the slot to be stocked.
     */
    fun showNativeAd(slotId: String) = View(activity).also {
        bigo.createNativeAd().load(this, UnifiedNativeParams(), slot(slotId), this)
        nativeAd!!.onRegisterForInteraction(it)
        showAndClick(it)
    }

    private fun add(line: String) {
        lines += line
        if (echo) println(line)
    }

    override fun onInitializationFinished() = add("initialized")
    override fun onInitializationFailed(error: LoadingError) = add("init failed $error")
    override fun onAdRevenueReceived(levels: ImpressionLevelData?) = add("revenue ${levels?.ecpm}")
    override fun onAdLoadFailed(error: LoadingError) = add("load failed $error")
    override fun printError(message: String?, code: Any?) = add("error $code $message")
    override fun onAdShown() = add("shown")
    override fun onAdClicked() = add("clicked")
    override fun onAdShowFailed(error: ShowError) = add("show failed $error")
    override fun onAdFinished() = add("finished")
    override fun onAdClosed() = add("closed")
    override fun onAdLoaded(levels: ImpressionLevelData?) = add("loaded ${levels?.ecpm}")

    /**
     * Records the view for showMrec along with its layout size, for example loaded 300x250 1.5.
     */
    override fun onAdLoaded(view: View, levels: ImpressionLevelData?) {
        this.view = view
        add("loaded ${view.layoutParams.width}x${view.layoutParams.height} ${levels?.ecpm}")
    }

    override fun onAdLoaded(nativeAd: UnifiedNativeAd, levels: ImpressionLevelData?) {
        this.nativeAd = nativeAd
        add("loaded ${nativeAd.title}|${nativeAd.description}|${nativeAd.callToAction} ${levels?.ecpm}")
    }
}

/**
 * !! throws until some initialize has reached Criteo's builder init; units print through the data
 * classes' toString.
 */
fun criteoConfig() = with(Criteo.getInstance()!!.config) {
    "$publisherId $units logs=$debugLogs usPrivacyOptOut=$usPrivacyOptOut childDirected=$childDirected"
}

/**
 * Defaults: out of CCPA scope, consent given, not age restricted.
 */
fun mediationParams(ccpa: Boolean = false, consent: Boolean = true, ageRestricted: Boolean = false) =
    AdNetworkMediationParams(RestrictedData(ccpa, consent, ageRestricted))

/**
 * Nine units mixing kept and dropped cases; parsesConfig expects only six of them to reach Criteo.
 */
const val CRITEO_CONFIG = """{"publisher_id":"B-1","ad_units":[{"ad_unit_id":"b","ad_type":"banner","ad_size":"320x50"},
{"ad_unit_id":"B","ad_type":"banner","ad_size":"728x90"},{"ad_unit_id":"m","ad_type":"mrec","ad_size":"320x50"},
{"ad_unit_id":"i","ad_type":"interstitial"},{"ad_unit_id":"r","ad_type":"rewarded"},{"ad_unit_id":"n","ad_type":"native"},
{"ad_unit_id":"x","ad_type":"banner","ad_size":"300x250"},{"ad_unit_id":"y","ad_type":"banner"},{"ad_unit_id":"z","ad_type":"video"}]}"""
