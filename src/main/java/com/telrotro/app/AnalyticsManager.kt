/*
 * getInstance lazily creates one shared AnalyticsManager, checking again inside synchronized so
 * two threads don't both create it. init stores the given FirebaseAnalytics and returns the same
 * manager, so calls can be chained.
 */
package com.telrotro.app

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

open class AnalyticsManager {

    companion object {
        private var instance: AnalyticsManager? = null

        fun getInstance(): AnalyticsManager {
            return instance ?: synchronized(this) {
                instance ?: AnalyticsManager().also { instance = it }
            }
        }
    }

    private var analytics: FirebaseAnalytics? = null
    private val cache = HashMap<Any, Any>()

    fun init(mContext: Context, mFirebaseAnalytics: FirebaseAnalytics): AnalyticsManager {
        analytics = mFirebaseAnalytics
        return this
    }

}
