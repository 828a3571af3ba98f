/*
 * Holds the app-wide Firebase Remote Config and turns its string values into ad and splash
 * settings objects with Gson. initRemoteConfig must run first: until then remoteConfig is null,
 * and every reader returns a fallback (a new model, false, an empty string, or true for the
 * enabled switch). When the first fetch-and-activate completes, the ad module's data-set flag is
 * cleared and AdsManager sets up ad data and then starts ads. Later live updates clear the same
 * flag and activate the new values.
 */
package com.telrotro.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.example.base_module.RcAdmobManager
import com.example.base_module.RcSplashManager
import com.telrotro.ads3.AdsManager
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.selrabex.common.utilities.ads.AdModuleController

open class AdManagerHolder {


    companion object {
        /**
         * Created once when the companion loads, so every caller shares the remoteConfig that
         * initRemoteConfig assigns.
         */
        @JvmField
        val instance = AdManagerHolder()

        fun getInstance(): AdManagerHolder = instance
    }


    /**
     * Only this class can assign it, which it does in initRemoteConfig.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
        private set

    /**
     * Gson returns null for a null or empty JSON string, and a parse exception is caught, so both
     * cases fall back to a fresh RcAdmobManager().
     */
    fun getAdmobManager(rcKey: String): RcAdmobManager {
        var returnModel = RcAdmobManager()
        try {
            val model = Gson().fromJson(
                remoteConfig?.getString(rcKey), RcAdmobManager::class.java
            )
            if (model != null) {
                returnModel = model
            }
        } catch (e: Exception) {
        }

        return returnModel
    }


    /**
     * Same parsing as getAdmobManager(String), but the key comes from the
     * StringIds.admobManagerKey resource and the result is logged.
     */
    fun getAdmobManagerFromRc(mContext: Context): RcAdmobManager {
        val rcKey = mContext.getString(StringIds.admobManagerKey)
        var returnModel = RcAdmobManager()
        try {
            val model = Gson().fromJson(
                remoteConfig?.getString(
                    rcKey

                ), RcAdmobManager::class.java
            )
            if (model != null) {
                returnModel = model
            }
        } catch (e: Exception) {
        }
        Log.e("TAG", "getAdmobManagerFromRc: " + returnModel)
        return returnModel
    }

    /**
     * The ad switches (RcAdmobManager) under the names that screens call; all read
     * getAdmobManagerFromRc.
     */
    fun getRcAdmobManager(context: Context) = getAdmobManagerFromRc(context)
    fun getAdmobManager(context: Context) = getAdmobManagerFromRc(context)
    fun getAdMobManager(context: Context) = getAdmobManagerFromRc(context)
    fun getAdsConfig(context: Context) = getAdmobManagerFromRc(context)
    fun getAdSettings(context: Context) = getAdmobManagerFromRc(context)
    fun getAdConfig(context: Context) = getAdmobManagerFromRc(context)
    fun getConfig(context: Context) = getAdmobManagerFromRc(context)
    fun init(context: Context) = getAdmobManagerFromRc(context)
    fun initialize(context: Context) = getAdmobManagerFromRc(context)

    /** The remote config, for AdLabels; the shared instance until initRemoteConfig has run. */
    fun getConfig(): FirebaseRemoteConfig = remoteConfig ?: FirebaseRemoteConfig.getInstance()

    /**
     * Answers true before initialisation; afterwards the value is the fetched one, or the default
     * registered in initRemoteConfig.
     */
    fun isRcEnabledFromContext(context: Context): Boolean {
        return remoteConfig?.getBoolean(
            context.getString(
                StringIds.rcEnabledKey
            )
        ) ?: true
    }


    fun getRcBoolean(key: String): Boolean {
        return remoteConfig?.getBoolean(key) ?: false
    }


    fun getRcString(key: String): String {
        return remoteConfig?.getString(key) ?: ""
    }


    /**
     * A Context extension declared inside the class, so callers need an AdManagerHolder in scope.
     * The JSON under gameZoneKey is parsed twice, once for the log line and once for the result.
     */
    fun Context.getGameZoneUrl(): String {
        Log.d("openPlayzen", "getGameZoneUrl: " + getAdmobManager(getString(StringIds.gameZoneKey)).gamezone_url)
        var returnString = ""
        try {
            returnString = getAdmobManager(getString(StringIds.gameZoneKey)).gamezone_url
        } catch (e: Exception) {
        }
        return returnString
    }


    /**
     * Uses the same fallback pattern as getAdmobManager, applied to RcSplashManager under
     * splashManagerKey.
     */
    fun getSplashManager(mContext: Context): RcSplashManager {
        val rcKey = mContext.getString(StringIds.splashManagerKey)
        var returnModel = RcSplashManager()
        try {
            val model = Gson().fromJson(
                remoteConfig?.getString(rcKey),
                RcSplashManager::class.java
            )
            if (model != null) {
                returnModel = model
            }
        } catch (e: Exception) {
        }

        return returnModel
    }


    fun initRemoteConfig(baseInstance: Context) {

        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            // A one-second minimum fetch interval means repeated fetches are barely throttled.
            remoteConfig?.setConfigSettingsAsync(
                remoteConfigSettings { setMinimumFetchIntervalInSeconds(1L) }
            )
            remoteConfig?.setDefaultsAsync(ThemeIds.remoteConfigDefaults)

            remoteConfig?.addOnConfigUpdateListener(object : ConfigUpdateListener {
                // Clears the ad module's data-set flag before activating, so the new values become
                // readable only after the flag is reset.
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    AdModuleController.with().setDataSet(false)
                    remoteConfig?.activate()
                }

                override fun onError(error: FirebaseRemoteConfigException) {
                    // The toast is posted to the main looper, so it is shown from the main thread
                    // whichever thread runs this callback.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(baseInstance, "RC load failed...", Toast.LENGTH_SHORT).show()
                    }
                }
            })

            // The complete listener runs on failure as well as on success, so the ad set-up in
            // onConfigFetched happens either way.
            remoteConfig?.fetchAndActivate()
                ?.addOnCompleteListener { task ->
                    onConfigFetched(baseInstance, task)
                }
                ?.addOnFailureListener { ex ->
                    onConfigFailure(ex)
                }
        } catch (ex: Exception) {
        }
    }

    /**
     * Called when remote config has been successfully fetched or failed.
     */
    private fun onConfigFetched(mContext: Context, task: Task<*>) {
        // The task result is not inspected; the ads are built from whatever values are active at
        // this point.
        try {
            AdModuleController.with().setDataSet(false)
            // with(AdsManager) brings its Context extensions into scope; setupAdData runs before
            // initAds.
            with(AdsManager) {
                mContext.setupAdData()
                mContext.initAds()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Called when the fetch fails or throws an exception.
     */
    private fun onConfigFailure(ex: Exception) {
    }

}
