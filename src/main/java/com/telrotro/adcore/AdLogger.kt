/*
 * Sends ad module log lines to Android's Log, at info or error level, under the tag the caller
 * gives.
 */
package com.telrotro.adcore

import android.util.Log

/** Log lines of the ad module. */
object AdLogger {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
