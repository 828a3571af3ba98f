/*
 * A singleton that owns one BillingClient and one listener at a time. Callers set the product ids
 * with setSubscriptionKey, connect with initBillingClient, and call initSubscriptionKeys once
 * setup has finished. That call fills the details cache that getProductInfo and subscribeProduct
 * read. Purchases made in the store flow come back through onPurchasesUpdated, which acknowledges
 * each one and reports it. Billing callbacks are moved to the main looper through a single
 * Handler.
 */
package com.telrotro.StartLikePro

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Subscriptions through Play Billing. Only billing itself can report a purchase: the store's
 * answer to a purchase flow (onPurchasesUpdated) or its list of owned subscriptions
 * (initSubscriptionKeys). Listener calls run on the main thread.
 */
object ProductPurchaseHelper : PurchasesUpdatedListener {

    interface ProductPurchaseListener {
        fun onBillingSetupFinished(billingResult: BillingResult)
        /** The product could not be had from billing (no connection or unknown to the store). */
        fun onBillingKeyNotFound(productId: String)
        fun onPurchasedSuccess(purchase: Purchase)
        fun onPurchasedFound(productType: String, purchases: List<@JvmSuppressWildcards Purchase>?)
    }

    /** Periods read "N Unit" (e.g. "1 Month"); freeTrialPeriod is "Not Found" without a trial. */
    data class ProductInfo(
        val id: String,
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val freeTrialPeriod: String,
        val productDetail: ProductDetails
    )

    /**
     * Billing callbacks can arrive on other threads; posting through this Handler moves the
     * listener calls onto the main thread.
     */
    private val main = Handler(Looper.getMainLooper())
    private var billingClient: BillingClient? = null
    /**
     * Only the listener from the latest initBillingClient call is notified; an earlier one is
     * replaced.
     */
    private var listener: ProductPurchaseListener? = null
    /**
     * The ids that initSubscriptionKeys queries and checks; the list is empty until
     * setSubscriptionKey runs.
     */
    private var keys = listOf<String>()
    /**
     * Product details by product id. Successful queries fill it and nothing clears it, so a later
     * failed query keeps the entries cached earlier.
     */
    private val details = HashMap<String, ProductDetails>()

    fun setSubscriptionKey(vararg keys: String) {
        // Replaces the whole id list; duplicate ids are kept, so a missing one is reported once
        // for each copy.
        this.keys = keys.toList()
    }

    fun initBillingClient(context: Context, listener: ProductPurchaseListener) {
        this.listener = listener
        // Any earlier connection is ended first, so only one client delivers purchase updates to
        // this object.
        billingClient?.endConnection()
        val client = BillingClient.newBuilder(context.applicationContext).setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Every setup outcome, OK or error, is forwarded unchanged.
                main.post { this@ProductPurchaseHelper.listener?.onBillingSetupFinished(billingResult) }
            }

            // After a disconnect isReady turns false, so initSubscriptionKeys and subscribeProduct
            // report keys as not found until initBillingClient runs again.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /** Asks billing for the keys' products, then for the subscriptions owned (onPurchasedFound). */
    fun initSubscriptionKeys(context: Context, onComplete: () -> Unit) {
        val client = billingClient
        if (client == null || !client.isReady) {
            // Without a ready client every key is reported as not found, and onComplete is not
            // called.
            main.post { keys.forEach { listener?.onBillingKeyNotFound(it) } }
            return
        }
        // All keys are asked for as subscriptions in a single query.
        val products = keys.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) list.forEach { details[it.productId] = it }
            main.post {
                // A key is missing when it has no cached details or no offer with pricing phases
                // (see getProductInfo). onComplete runs only when nothing is missing: for keys [a,
                // b] where only a comes back, b is reported and onComplete is skipped.
                val missing = keys.filter { getProductInfo(it) == null }
                missing.forEach { listener?.onBillingKeyNotFound(it) }
                if (missing.isEmpty()) onComplete()
            }
            // Owned subscriptions are queried once the details query has answered, whatever its
            // result was.
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { r, purchases ->
                if (r.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Pending purchases are dropped. An OK answer is always reported, even with an
                    // empty list, while an error code reports nothing at all.
                    val owned = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    main.post { listener?.onPurchasedFound(BillingClient.ProductType.SUBS, owned) }
                }
            }
        }
    }

    fun getProductInfo(productId: String): ProductInfo? {
        val d = details[productId] ?: return null
        // Returns null when the product was never cached or has no subscription offer.
        val phases = offer(d)?.pricingPhases?.pricingPhaseList ?: return null
        // The last pricing phase is taken as the recurring price, after any trial or intro phases.
        // For example, phases [free P1W, 4.99 P1M] give the price 4.99, the period "1 Month" and
        // the trial "1 Week".
        val price = phases.last()
        // The trial is the first phase priced at zero micros.
        val trial = phases.firstOrNull { it.priceAmountMicros == 0L }
        return ProductInfo(d.productId, price.formattedPrice, price.priceAmountMicros, price.priceCurrencyCode,
            period(price.billingPeriod), trial?.let { period(it.billingPeriod) } ?: "Not Found", d)
    }

    /** Opens the store's purchase flow; without billing or the product it reports the key as not found. */
    fun subscribeProduct(activity: Activity, productId: String) {
        val client = billingClient
        val d = details[productId]
        // Uses the same offer choice as getProductInfo, so the flow charges the offer whose price
        // and trial were shown.
        val offer = d?.let { offer(it) }
        if (client == null || !client.isReady || d == null || offer == null) {
            listener?.onBillingKeyNotFound(productId)
            return
        }
        // The offer token tells the store which base plan or offer to charge.
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(d).setOfferToken(offer.offerToken).build()
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Cancelled or failed flows end here, and the listener is not told.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        for (purchase in purchases) {
            // Pending purchases are skipped and are neither acknowledged nor reported.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            if (!purchase.isAcknowledged) {
                // Play refunds a purchase that stays unacknowledged for three days, so every new
                // purchase is acknowledged here.
                billingClient?.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) {}
            }
            main.post { listener?.onPurchasedSuccess(purchase) }
        }
    }

    // The offer with a free trial if there is one, else the first (the base plan).
    private fun offer(d: ProductDetails) = d.subscriptionOfferDetails?.let { offers ->
        offers.firstOrNull { o -> o.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L } } ?: offers.firstOrNull()
    }

    // ISO 8601 "P1M" -> "1 Month"
    private fun period(iso: String): String {
        // Only the trailing unit letter and the digits are read: "P3M" gives "3 Month", and any
        // letter other than D, W or Y is taken as months.
        val unit = when (iso.last()) { 'D' -> "Day"; 'W' -> "Week"; 'Y' -> "Year"; else -> "Month" }
        return iso.filter { it.isDigit() } + " " + unit
    }
}
