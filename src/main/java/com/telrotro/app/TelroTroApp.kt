package com.telrotro.app

import com.telrotro.admodule.AdModuleApplication
import com.telrotro.startup.AppInitializer
import com.telrotro.staticData.Data

abstract class TelroTroApp : AdModuleApplication() {

    companion object {
        private var baseInstance: TelroTroApp? = null

        /**
         * Throws NullPointerException if read before onCreate assigns baseInstance.
         */
        val instance: TelroTroApp
            get() = baseInstance!!
    }


    private var inAppActivityInstance: Class<*>? = null
    val inAppInstance: Class<*>?
        get() = inAppActivityInstance
    var splashInstance: Class<*>? = null
    var userSubscribed = false

    fun setInAppInstance(instance: Class<*>) {
        inAppActivityInstance = instance
    }


    override fun onCreate() {
        super.onCreate()
        // Assigned before the initialisation steps so code they run can already read instance.
        baseInstance = this
        // Ads stay off after a purchase: the stored "ads removed" state is read on every start,
        // before the ad set-up (AdsManager.initAds) reads userSubscribed.
        userSubscribed = Data.getIsAppAdFree(this)
        AppInitializer.initialize(this)
        AdManagerHolder.getInstance().initRemoteConfig(this)

    }


}
