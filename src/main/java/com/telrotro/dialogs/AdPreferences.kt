/*
 * setCancelable(false) blocks the back button and outside touches, so the spinner stays until code
 * dismisses it.
 */
package com.telrotro.dialogs

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** Waiting dialog shown while a full-screen ad loads; the ad code dismisses it. */
class AdPreferences(activity: Activity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }
}
