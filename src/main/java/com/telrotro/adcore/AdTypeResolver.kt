/*
 * Turns a remote config value into an ad type number, with a fallback read from the app's integer
 * resources. It also has helpers that set a view's visibility.
 */
package com.telrotro.adcore

import android.app.Activity
import android.view.View
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telrotro.admodule.AdTypeIds

/** Picks the ad type that a control names, and shows or hides ad views. */
object AdTypeResolver {

    /**
     * The control is a remote config key whose value is one of the AdTypeIds numbers; a control
     * with no such value resolves to fallbackType.
     */
    @JvmStatic
    fun resolveAdType(activity: Activity, control: String): Int =
        FirebaseRemoteConfig.getInstance().getString(control).trim().toIntOrNull()
            ?: activity.resources.getInteger(AdTypeIds.fallbackType)

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Hides the view and keeps its space. */
    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** Hides the view and gives up its space. */
    @JvmStatic
    fun collapseView(view: View) {
        view.visibility = View.GONE
    }
}
