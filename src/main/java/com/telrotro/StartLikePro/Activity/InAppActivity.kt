/*
 * Runs a subscription paywall screen. It asks a server for product keys and falls back to the key
 * built into the app when that fails or returns nothing, then hands the first key to
 * ProductPurchaseHelper to start billing. Once billing setup reports back, the product price is
 * shown and the continue button appears; tapping it launches the subscription flow. A matching
 * purchase, whether new or already owned, stores the ad-free flags, and a new one also restarts
 * the app at ListOnlineThemeActivity. objKeyList is the shared state: every billing call reads its
 * first entry, so it must be filled before initINP runs, and the saved
 * in_app_subscription_setup_failed flag decides whether loading and buying are tried at all.
 */
package com.telrotro.StartLikePro.Activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.telrotro.Model.InAppPurchaseModel
import com.telrotro.StartLikePro.ProductPurchaseHelper
import com.telrotro.StartLikePro.LogUtilsKt.logE
import com.telrotro.Utility.Utils
import com.telrotro.activity.ListOnlineThemeActivity
import com.telrotro.ads3.AdsManager
import com.telrotro.databinding.ActivityInAppBinding
import com.telrotro.preference.PreferenceKeys
import com.telrotro.preference.PreferenceManager
import com.telrotro.resources.StringIds2
import com.telrotro.service.CallAPIAppPurchase
import com.telrotro.staticData.Data
import retrofit2.Response

/**
 * Acts as the ProductPurchaseHelper listener, so billing setup, missing-product and purchase
 * results arrive through the overrides below.
 */
class InAppActivity : AppCompatActivity(), ProductPurchaseHelper.ProductPurchaseListener {
    private var TAG = "InAppActivity"
    private lateinit var binding: ActivityInAppBinding
    private var mSelectedSubscriptionPeriod: String = ""
    /**
     * Holds keys collected from the server or the built-in fallback; only index 0 is ever read, so
     * the first entry added decides the product.
     */
    private var objKeyList = ArrayList<InAppPurchaseModel>()
    /**
     * Set from the "isFrom" extra; the value "splash" changes which exit buttons show and where
     * back navigation goes.
     */
    private var isFrom = ""

    /**
     * Shows a message with a single OK button. It is skipped when the activity is finishing, so no
     * dialog is attached to a closing window, and any error is only logged.
     */
    private fun alert(message: String) {
        try {
            if (!isFinishing) {
                val bld = AlertDialog.Builder(this)
                bld.setMessage(message)
                bld.setNeutralButton(StringIds2.ok, null)
                Log.w(TAG, "inAppPurchase Showing alert dialog: $message")
                bld.create().show()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception: $e")
        }
    }

    /**
     * Requests key data. Every failure path ends in loadAgainData, whether it is an error
     * callback, an exception, or a parsed list that yields no keys, so billing is started with
     * some key in each case.
     */
    private fun getInAppPurchaseData() {
        CallAPIAppPurchase.callApiDataForIAP(this@InAppActivity, object : CallAPIAppPurchase.callBack {
            override fun onLoaded(response: Response<InAppPurchaseModel>) {
                try {
                    // A null body throws here and is caught below, which routes to the fallback
                    // key.
                    val mRespo = response.body()!!
                    val objInAppKeyList = mRespo.objInAppKeyList
                    Log.w(TAG, "objInAppPurchaseModelList== $objInAppKeyList")
                    if (objInAppKeyList.size > 0) {
                        // Copies each server entry into objKeyList in server order, so the
                        // server's first item becomes the product.
                        for (i in objInAppKeyList.indices) {
                            val inappPurchaseKey = objInAppKeyList[i].inappPurchaseKey
                            val base64EncodedPublicKey = objInAppKeyList[i].base64EncodedPublicKey
                            Log.w(TAG, "pro_app_key_from_server at position $i" + "key : $inappPurchaseKey" + " base64EncodedKey : $base64EncodedPublicKey")
                            objKeyList.add(InAppPurchaseModel(inappPurchaseKey, base64EncodedPublicKey))
                        }
                        if (objKeyList.size > 0) {
                            Log.w(TAG, "pro_app_key_from_server== key : " + objKeyList[0].inappPurchaseKey + " base64EncodedKey : " + objKeyList[0].base64EncodedPublicKey)
                            initINP()
                            mSelectedSubscriptionPeriod = objKeyList[0].inappPurchaseKey
                        } else {
                            loadAgainData()
                        }
                    } else {
                        objKeyList.add(InAppPurchaseModel(Data.pro_app_key, Data.base64EncodedPublicKey))
                        Log.w(TAG, "pro_app_key_from_app2== key : " + objKeyList[0].inappPurchaseKey + " base64EncodedKey : " + objKeyList[0].base64EncodedPublicKey)
                        initINP()
                        mSelectedSubscriptionPeriod = objKeyList[0].inappPurchaseKey
                    }
                } catch (e: Exception) {
                    loadAgainData()
                }
            }

            override fun onNetworkError() {
                loadAgainData()
            }

            override fun onServerError() {
                loadAgainData()
            }
        })
    }

    private fun initINP() {
        // Builds a one-element array from the first key and spreads it as varargs, so exactly one
        // subscription key is registered.
        ProductPurchaseHelper.setSubscriptionKey(*Array(1) { objKeyList[0].inappPurchaseKey })
        // Billing setup is asynchronous; its result comes back in onBillingSetupFinished.
        ProductPurchaseHelper.initBillingClient(this, this)
    }

    /**
     * Starts a purchase only when the app is not already ad-free, the network is up and the last
     * billing setup did not fail; each refusal shows a short toast instead.
     */
    private fun launchPurchaseFlow() {
        if (!Data.getIsAppAdFree(this)) {
            try {
                if (Utils.isNetworkAvailable(this)) {
                    if (!PreferenceManager.getBooleanData(this, PreferenceKeys.in_app_subscription_setup_failed)) {
                        ProductPurchaseHelper.subscribeProduct(this, objKeyList[0].inappPurchaseKey)
                    } else {
                        Toast.makeText(this, StringIds2.billingUnavailable, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, StringIds2.billingUnavailable, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this, StringIds2.somethingWentWrong, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, StringIds2.alreadyAdFree, Toast.LENGTH_SHORT).show()
        }
    }

    // Falls back to the purchase key built into the app.
    private fun loadAgainData() {
        // Hides the offline panel, since the screen proceeds with the local key.
        binding.noNetworkLayout.visibility = View.GONE

        // Appends rather than replaces, so when the list already has entries, index 0 stays the
        // earlier key.
        objKeyList.add(InAppPurchaseModel(Data.pro_app_key, Data.base64EncodedPublicKey))

        Log.w(TAG, "pro_app_key_from_app5==  key : " + objKeyList[0].inappPurchaseKey + " base64EncodedKey : " + objKeyList[0].base64EncodedPublicKey)
        initINP()
        mSelectedSubscriptionPeriod = objKeyList[0].inappPurchaseKey
    }

    private fun restartApp() {
        val intent = Intent(this, ListOnlineThemeActivity::class.java)
        // Clearing the task removes this screen and everything beneath it, so back navigation
        // cannot return to the paywall after a purchase.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * The close button, skip text and skip button all leave for ListOnlineThemeActivity; the back
     * button follows onBackPressed.
     */
    private fun setClickListener() {
        binding.closeButton.setOnClickListener {
            startActivity(Intent(this@InAppActivity, ListOnlineThemeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        }
        binding.skipText.setOnClickListener {
            startActivity(Intent(this@InAppActivity, ListOnlineThemeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        }
        binding.continueButton.setOnClickListener { launchPurchaseFlow() }

        binding.skipButton.setOnClickListener {
            startActivity(Intent(this@InAppActivity, ListOnlineThemeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        }
        binding.backButton.setOnClickListener { onBackPressed() }
        // An ActivityNotFoundException means no app handles the view intent, and it gets its own
        // message; any other failure gets a generic one.
        binding.linkButton.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringIds2.linkUrl))))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this@InAppActivity, StringIds2.noAppToOpenLink, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Toast.makeText(this@InAppActivity, StringIds2.cannotOpenLink, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setupView() {
        // A missing extra leaves isFrom empty, which takes the non-splash branch.
        if (intent.hasExtra("isFrom")) isFrom = intent.getStringExtra("isFrom")!!
        if (isFrom == "splash") {
            binding.headerLayout.visibility = View.GONE
            // Defaults to true, so the first splash visit offers the skip options. The flag is
            // then saved as false, and later visits show only the close button.
            val first = PreferenceManager.getBooleanData(this@InAppActivity, "subscriprion_first_time", true)
            if (!first) {
                Log.w("msg", "inits :: $first")
                binding.skipButton.visibility = View.GONE
                binding.skipText.visibility = View.GONE
                binding.closeButton.visibility = View.VISIBLE
            } else {
                Log.w("msg", "inits ::: $first")
                PreferenceManager.saveData(this@InAppActivity, "subscriprion_first_time", false)
                binding.skipButton.visibility = View.VISIBLE
                binding.skipText.visibility = View.VISIBLE
                binding.closeButton.visibility = View.GONE
            }
        } else {
            binding.headerLayout.visibility = View.VISIBLE
            binding.skipButton.visibility = View.GONE
            binding.skipText.visibility = View.GONE
            binding.closeButton.visibility = View.GONE
        }
    }

    private fun showNetworkLay() {
        binding.noNetworkLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

    /**
     * Logs the purchase time and returns true, so onPurchasedSuccess continues past its check.
     */
    private fun verifyDeveloperPayload(p: Purchase): Boolean {
        Log.w(TAG, "Purchase_time== " + p.purchaseTime)
        return true
    }

    /**
     * super finishes the activity first; when the screen was opened from splash, the list screen
     * is also started.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (isFrom == "splash") {
            startActivity(Intent(this@InAppActivity, ListOnlineThemeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            finish()
        } else finish()
    }

    /**
     * Billing is only attempted when the network is up and the stored setup-failed flag is false;
     * otherwise the offline panel replaces the content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
        setClickListener()
        if (Utils.isNetworkAvailable(this)) {
            if (!PreferenceManager.getBooleanData(this, PreferenceKeys.in_app_subscription_setup_failed)) getInAppPurchaseData() else showNetworkLay()
        } else showNetworkLay()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // 0 is BillingResponseCode.OK. Any other code records the failure, which blocks loading on
        // the next launch and blocks buying in launchPurchaseFlow.
        if (billingResult.responseCode == 0) {
            PreferenceManager.saveData(this@InAppActivity, PreferenceKeys.in_app_subscription_setup_failed, false)
        } else PreferenceManager.saveData(this@InAppActivity, PreferenceKeys.in_app_subscription_setup_failed, true)

        // The block runs after the product details are fetched; only then are the continue button
        // and price revealed and the loading view hidden.
        ProductPurchaseHelper.initSubscriptionKeys(this) {
            Log.e("TAG", "onBillingSetupFinished:")
            val productInfo = ProductPurchaseHelper.getProductInfo(objKeyList[0].inappPurchaseKey)
            logE("MainActivity", "getProductInfo: =>> ++++++++++++++++++++++++++++++++++")
            logE("MainActivity", "getProductInfo: =>> productID -> " + productInfo?.id)
            logE("MainActivity", "getProductInfo: =>> formattedPrice -> " + productInfo?.formattedPrice)
            logE("MainActivity", "getProductInfo: =>> priceAmountMicros -> " + productInfo?.priceAmountMicros)
            logE("MainActivity", "getProductInfo: =>> priceCurrencyCode -> " + productInfo?.priceCurrencyCode)
            logE("MainActivity", "getProductInfo: =>> billingPeriod -> " + productInfo?.billingPeriod)
            logE("MainActivity", "getProductInfo: =>> freeTrialPeriod -> " + productInfo?.freeTrialPeriod)
            logE("MainActivity", "getProductInfo: =>> productDetail -> " + productInfo?.productDetail)

            binding.continueButton.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.GONE

            // Kotlin's nullable equals returns false for null, so a missing trial period also
            // takes the trial branch. Example: price "$4.99", period "Month" and trial "Not Found"
            // give "Continue, $4.99/Month", while trial "3 Days" gives "Free for 3-Days, then
            // $4.99/Month".
            if (productInfo?.freeTrialPeriod.equals("Not Found")) {
                binding.priceText.setText("Continue, " + productInfo?.formattedPrice + '/' + productInfo?.billingPeriod.toString().trim())
            } else {
                binding.priceText.setText("Free for " + productInfo?.freeTrialPeriod?.replace(" ", "-") + ", then " + productInfo?.formattedPrice + '/' + productInfo?.billingPeriod.toString().trim())
            }
        }
    }

    // Billing could not give the product: stop loading and say so.
    override fun onBillingKeyNotFound(productId: String) {
        binding.loadingLayout.visibility = View.GONE
        binding.priceText.setText(StringIds2.billingUnavailable)
    }

    override fun onPurchasedSuccess(purchase: Purchase) {
        // Only the first product of the purchase is compared with the key at index 0; other
        // purchases are ignored.
        if (purchase.products[0] == objKeyList[0].inappPurchaseKey) {
            if (!verifyDeveloperPayload(purchase)) {
                Toast.makeText(this@InAppActivity, getString(StringIds2.somethingWentWrong), Toast.LENGTH_SHORT).show()
                return
            }
            Log.w(TAG, "inAppPurchase Delaroy subscription purchased.")
            // Stores whether the subscription auto-renews, then marks ads as removed.
            PreferenceManager.saveData(this@InAppActivity, PreferenceKeys.inAppSubscriptionenabled, purchase.isAutoRenewing)
            PreferenceManager.saveData(this@InAppActivity, Data.is_remove_ads, true)

            // Reads the "is_remove_ads" flag back from preferences and pushes it to AdsManager
            // before restarting.
            AdsManager.setRemoveAds(PreferenceManager.getBooleanData(this@InAppActivity, "is_remove_ads"))
            restartApp()
        }
    }

    /**
     * Handles purchases the billing client already holds. A match saves the same flags as a new
     * purchase but stays on this screen.
     */
    override fun onPurchasedFound(productType: String, purchases: List<Purchase>?) {
        for (purchase in purchases!!) {
            if (purchase.products[0] == objKeyList[0].inappPurchaseKey) {
                Log.w(TAG, "inAppPurchase Delaroy subscription purchased.")
                PreferenceManager.saveData(this@InAppActivity, PreferenceKeys.inAppSubscriptionenabled, purchase.isAutoRenewing)
                PreferenceManager.saveData(this@InAppActivity, Data.is_remove_ads, true)
            }
        }
    }
}
