// Stand-in for the Bigo Ads SDK: it serves only the ads that its caller stocks, one load each; Ad is every kind.
package sg.bigo.ads.api

import android.content.Context
import android.view.View
import android.view.ViewGroup

object BigoAdSdk {
    internal var context: Context? = null
    internal val inventory = HashMap<String, ArrayDeque<Ad>>()

    fun getSDKVersionName() = "5.0.0"
    fun isInitialized() = context != null

    fun initialize(context: Context, appId: String, onInitialized: () -> Unit) {
        this.context = context
        onInitialized()
    }

    fun stock(slotId: String, price: Double, title: String? = null, description: String? = null, callToAction: String? = null) {
        inventory.getOrPut(slotId) { ArrayDeque() } += Ad(price, title, description, callToAction)
    }

    fun reset() {
        context = null
        inventory.clear()
    }
}

class AdError(val code: Int, val message: String) {
    companion object {
        const val ERROR_CODE_UNINITIALIZED = 1
        const val ERROR_CODE_INVALID_REQUEST = 2
        const val ERROR_CODE_NO_FILL = 3
    }
}

class Bid(val price: Double)

enum class AdSize(val width: Int, val height: Int) { MEDIUM_RECTANGLE(300, 250) }

interface AdLoadListener<T> {
    fun onAdLoaded(ad: T)
    fun onError(adError: AdError)
}

interface AdInteractionListener {
    fun onAdImpression()
    fun onAdClicked()
}

interface RewardAdInteractionListener : AdInteractionListener {
    fun onAdRewarded()
    fun onAdClosed()
}

typealias BannerAd = Ad
typealias NativeAd = Ad
typealias RewardVideoAd = Ad

class Ad internal constructor(price: Double, val title: String?, val description: String?, val callToAction: String?) {
    val bid: Bid? = Bid(price)
    var isExpired = false
        private set
    internal var size = AdSize.MEDIUM_RECTANGLE
    private var listener: AdInteractionListener? = null
    private val view by lazy {
        View(BigoAdSdk.context).apply {
            layoutParams = ViewGroup.LayoutParams(size.width, size.height)
            registerViewForInteraction(this)
        }
    }

    fun setAdInteractionListener(listener: AdInteractionListener?) {
        this.listener = listener
    }

    fun adView() = view

    // The view reports an impression when attached to a window and a click when clicked.
    fun registerViewForInteraction(view: View) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                listener?.onAdImpression()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        view.setOnClickListener { listener?.onAdClicked() }
    }

    /**
     * Fires impression, reward and close at once without displaying anything, unlike the Bigo SDK,
     * which plays the video full screen first.
     */
    fun show() {
        val listener = listener as? RewardAdInteractionListener
        isExpired = true
        listener?.onAdImpression()
        listener?.onAdRewarded()
        listener?.onAdClosed()
    }

    fun destroy() {
        listener = null
        isExpired = true
    }
}

// A request, and a loader, is its own builder.
open class AdRequest internal constructor() {
    internal var slotId = ""
    internal var size = AdSize.MEDIUM_RECTANGLE

    fun withSlotId(slotId: String) = apply { this.slotId = slotId }
    fun withAdSizes(vararg sizes: AdSize) = apply { size = sizes[0] }
    fun build() = this
}

class BannerAdRequest { class Builder : AdRequest() }
class NativeAdRequest { class Builder : AdRequest() }
class RewardVideoAdRequest { class Builder : AdRequest() }

open class AdLoader internal constructor() {
    private lateinit var listener: AdLoadListener<Ad>

    fun withAdLoadListener(listener: AdLoadListener<Ad>) = apply { this.listener = listener }
    fun build() = this

    /**
     * Answers synchronously from stocked ads, unlike the Bigo SDK, which requests ads over the
     * network and calls back later.
     */
    fun loadAd(request: AdRequest) {
        when {
            BigoAdSdk.context == null -> fail(AdError.ERROR_CODE_UNINITIALIZED, "Bigo Ads SDK is not initialized")
            request.slotId.isBlank() -> fail(AdError.ERROR_CODE_INVALID_REQUEST, "Slot id is blank")
            else -> BigoAdSdk.inventory[request.slotId]?.removeFirstOrNull()?.let {
                it.size = request.size
                listener.onAdLoaded(it)
            } ?: fail(AdError.ERROR_CODE_NO_FILL, "No fill for slot ${request.slotId}")
        }
    }

    private fun fail(code: Int, message: String) = listener.onError(AdError(code, message))
}

class BannerAdLoader { class Builder : AdLoader() }
class NativeAdLoader { class Builder : AdLoader() }
class RewardVideoAdLoader { class Builder : AdLoader() }
