/*
 * Base for screens that records the host activity on creation and applies any language saved in
 * preferences as the app-wide locale. Subclasses supply the host and four setup hooks, which run
 * only when a layout is set by resource id.
 */
package com.dalnevan.keyboard.`in`.keyboard

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.FragmentActivity
import com.telrotro.preference.PreferenceManager

@SuppressLint("WrongConstant")
abstract class BaseActivity : FragmentActivity(), View.OnClickListener {
    lateinit var activity: Activity
    abstract fun getHostActivity(): Activity
    abstract fun initToolbar()
    abstract fun initViews()
    abstract fun setupListeners()
    abstract fun initData()
    private var languageCode: String? = null


    public override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        // Reading the lateinit activity before this line has run throws.
        activity = getHostActivity()
        // A missing key yields an empty string, which the check below treats as no choice, so the
        // locale is left unchanged.
        languageCode = PreferenceManager.getStringData(this, "languageCode", "")
        Log.d("@@@", "onCreate__language_code: " +(languageCode != null && languageCode!!.length > 0))
        // Apply the saved app language, if one was chosen
        if (languageCode != null && languageCode!!.length > 0) {
            // A stored tag such as "fr" becomes a one-entry locale list applied to the whole app.
            val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(languageCode)
            AppCompatDelegate.setApplicationLocales(appLocale)
        }
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * Hooks run in the order views, toolbar, data, listeners, so listeners attach to views that
     * are already set up. Other setContentView overloads skip the hooks.
     */
    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        initViews()
        initToolbar()
        initData()
        setupListeners()
    }

    companion object {
        private var screenWidth = 1920
        private var screenHeight = 1080
        private var className: String =BaseActivity::class.java.getSimpleName()
    }

    fun onBitmapReady(bitmap: Bitmap?) {}


}
