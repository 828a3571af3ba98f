/*
 * Sends analytics events through the application's mixpanel instance. Each overload builds a
 * JSONObject with one property, tracks it under the event name and logs it at error level. Any
 * exception, including one from getInstance or put, is caught and only its message logged, so
 * callers never see a failure.
 */
package com.telrotro.Helper

import android.util.Log
import com.telrotro.TelroTroApplication
import org.json.JSONObject

object MixPanelEvent {

    private val TAG = "MixPanelEvent"

    @JvmStatic
    val mainActivity = "MainActivity"

    @JvmStatic
    fun log(eventName: String, objName: String, objValue: String) {

        try {
            val props = JSONObject()
            props.put(objName, objValue)
            TelroTroApplication.getInstance().mixpanel.track(eventName, props)
            Log.e(TAG, "$eventName - $objName - $objValue")
        } catch (e: Exception) {
            // If the exception has no message, toString on the null message logs the text "null".
            Log.e(TAG, e.message.toString())
        }

    }

    @JvmStatic
    fun log(eventName: String, objName: String) {

        try {
            val props = JSONObject()
            // With no value given, the property is recorded as true, so it marks that the event
            // happened.
            props.put(objName, true)
            TelroTroApplication.getInstance().mixpanel.track(eventName, props)
            Log.e(TAG, "$eventName - $objName")
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }

    }

    @JvmStatic
    fun log(eventName: String, objName: String, b: Boolean) {

        try {
            val props = JSONObject()
            props.put(objName, b)
            TelroTroApplication.getInstance().mixpanel.track(eventName, props)
            Log.e(TAG, "$eventName - $objName - $b")
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }

    }
}
