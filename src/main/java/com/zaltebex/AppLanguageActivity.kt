/*
 * Shows the app's language picker, saves the chosen language code and moves on. onCreate inflates
 * the layout, gets the shared ad managers, starts ad loading, and registers a back handler. It
 * then sets up the buttons and begins observing the language list. The "fromSplashOrSetting" extra
 * (true when absent) drives button visibility, back behaviour and where navigation goes. Next and
 * Done both pass through an interstitial whose three callbacks all call saveSelectedLanguage. That
 * method stores the code in preferences, applies it through AppCompatDelegate and hands off to
 * navigateNext.
 */
package com.zaltebex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.base_module.RcAdmobManager
import com.example.base_module.RcSplashManager
import com.telrotro.StartLikePro.Activity.InAppActivity
import com.telrotro.Utility.Utils
import com.telrotro.activity.ListOnlineThemeActivity
import com.telrotro.activity.SplashScreenActivity
import com.telrotro.preference.PreferenceKeys
import com.telrotro.preference.PreferenceManager
import com.telrotro.resources.StringIds2
import com.telrotro.admodule.StringIds
import com.telrotro.staticData.AdsConfig
import com.telrotro.databinding.ActivityAppLanguageBinding
import com.telrotro.app.AdManagerHolder
import com.telrotro.app.AdsHelper
import com.telrotro.adutils.AdViewFactory
import com.telrotro.ads3.AdsManager
import com.telrotro.language.LanguageAdapter as AppLanguageAdapter
import com.telrotro.language.LanguageRepositoryImpl as AppLanguageRepository
import com.telrotro.language.LanguageViewModel as AppLanguageViewModel
import com.telrotro.language.LanguageViewModelFactory as AppLanguageViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class AppLanguageActivity : AppCompatActivity() {

    /**
     * All view state is nullable and filled in later. adapter stays null until the first language
     * list arrives, so a save before then finds no selection and falls back to "en".
     */
    private var binding: ActivityAppLanguageBinding? = null
    private var languageViewModel: AppLanguageViewModel? = null
    private var adapter: AppLanguageAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adMobManager: RcAdmobManager? = null
    private var splashManager: RcSplashManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppLanguageBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Both managers come from the shared AdManagerHolder. splashManager gates the two load
        // calls below, and adMobManager supplies the flag used when an interstitial is shown.
        adMobManager = AdManagerHolder.getInstance().getAdMobManager(this)
        splashManager = AdManagerHolder.getInstance().getSplashManager(this)

        loadNativeSplashAd()
        loadInterAd()

        // Back only leaves the screen when it was opened from the settings
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) { override fun handleOnBackPressed() {
            // The callback is always enabled, so it consumes every back press. In the splash flow
            // (extra true or missing) back therefore does nothing. Only the settings flow shows an
            // ad and then finishes.
            Log.e("TAG", "onCreate: call back button from setting: " + intent.getBooleanExtra("fromSplashOrSetting", true))
            if (intent != null && !intent.getBooleanExtra("fromSplashOrSetting", true)) {
                showAdThenFinish()
            }
        } })

        // A fresh ViewModelStore is created here instead of using the activity's own store. The
        // view model is rebuilt on every onCreate and is not kept across configuration changes.
        languageViewModel = ViewModelProvider(
            ViewModelStore(), AppLanguageViewModelFactory(AppLanguageRepository())
        )[AppLanguageViewModel::class.java]
        setupViewVisibility()
        setClickListeners()
        observeLanguages()

    }
    private fun setClickListeners() {
        binding?.apply {

            // Routing through the dispatcher makes the on-screen back button follow the same rules
            // as the system back callback.
            backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
            nextButton.setOnClickListener { showAdThenSave() }


            doneButton.setOnClickListener{ showAdThenSave() }
        }

    }
    private fun setupViewVisibility() {
        binding?.apply {
            // A missing extra defaults to true, so a launch without it gets the first-run layout:
            // Next only, with no back or done button.
            if (intent.getBooleanExtra("fromSplashOrSetting", true)) {
                backButton.visibility = View.GONE
                doneButton.visibility = View.GONE
                nextButton.visibility = View.VISIBLE
            } else {
         backButton.visibility = View.VISIBLE
                backButton.setOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }
                doneButton.visibility = View.VISIBLE
                nextButton.visibility = View.GONE
            }
        }
    }

    /**
     * If the selected code equals the stored one, a toast is shown and nothing is saved, so no ad
     * appears. For example, stored "fr" and selected "fr" give a toast. With no selection,
     * selectedCode is null, and the ad still runs before the "en" fallback.
     */
    private fun showAdThenSave() {
        val selectedCode = adapter?.getSelectedLanguage()?.languageCode
        if (selectedCode != null && selectedCode == PreferenceManager.getStringData(this, "languageCode", "")) {
            Toast.makeText(this, StringIds2.languageSelected, Toast.LENGTH_SHORT).show()
            return
        }
        AdsHelper.showInterstitialAd(
            this,
            AppLanguageActivity::class.java.simpleName,
            getString(StringIds.Interstital_Unit),
            false,
            true,
            adMobManager!!.enable_interstitial_all_screen,
            { saveSelectedLanguage() },
            {saveSelectedLanguage()},
            { saveSelectedLanguage() }
        )
    }


    /**
     * Called only from the back callback when the extra is false. Each callback checks the extra
     * again before finishing.
     */
    private fun showAdThenFinish() {
            AdsHelper.showInterstitialAd(
                this,
                AppLanguageActivity::class.java.simpleName,
                getString(StringIds.Interstital_Unit),
                false,
                true,
                adMobManager!!.enable_interstitial_all_screen,
                { if (!intent.getBooleanExtra("fromSplashOrSetting", true)) finish() },
                {if (!intent.getBooleanExtra("fromSplashOrSetting", true)) finish() },
                { if (!intent.getBooleanExtra("fromSplashOrSetting", true)) finish() }
            )
    }

    private fun loadNativeSplashAd() {
        if (splashManager != null) {

         // The native ad goes into nativeAdContainer and is governed by the splash manager's
         // native flag.
         AdsManager.showNativeSplashAd(
                this,
                AppLanguageActivity::class.java.simpleName,
                binding?.nativeAdContainer!!,
                enabled = splashManager!!.enable_splash_native,
                true,
                AdViewFactory.createAdContainer(this),
                getString(StringIds.Native_unit),
                null,
             true
            )
        }
    }

    /**
     * Preloads the interstitial that showAdThenSave and showAdThenFinish later display. Whether it
     * loads depends on the splash manager's interstitial flag.
     */
    private fun loadInterAd() {
        if (splashManager != null) {
            AdsHelper.loadInterstitialAd(
                this,
                AppLanguageActivity::class.java.simpleName,
                getString(StringIds.Interstital_Unit),
                false,
                true,
                splashManager!!.enable_spalsh_interstitial
            )

        }
    }


    private fun openOnlineThemes() {
        val intent = Intent(this, ListOnlineThemeActivity::class.java)
        intent.putExtra("fromKbd", false)
        startActivity(intent)
    }

    /**
     * The preference write runs on the IO dispatcher. Applying the locale and navigating then
     * happen on the main dispatcher, after the write. The locale is read back from preferences, so
     * it matches what was just stored. With no selection, "en" is saved on the calling thread and
     * the locale is not applied.
     */
    private fun saveSelectedLanguage() {
        if (adapter?.getSelectedLanguage() != null) {
            CoroutineScope(Dispatchers.IO).launch {
                PreferenceManager.saveData(
                    this@AppLanguageActivity,
                    "languageCode",
                    adapter?.getSelectedLanguage()?.languageCode.toString()
                )
                CoroutineScope(Dispatchers.Main).launch {
                    AppCompatDelegate.setApplicationLocales(
                        LocaleListCompat.forLanguageTags(PreferenceManager.getStringData(this@AppLanguageActivity, "languageCode", ""))
                    )
                    navigateNext()
                }
            }
        } else {
            PreferenceManager.saveData(this, "languageCode", "en")
            navigateNext()
        }
    }

    /**
     * True only when the reported installer is one of the two listed packages. A null installer
     * returns false.
     */
    private fun verifyInstallerId(context: Context): Boolean {
        val validInstallers = ArrayList<String>()
        validInstallers.add("com.android.vending")
        validInstallers.add("com.google.android.feedback")
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        return installer != null && validInstallers.contains(installer)
    }

    /**
     * The SIM country is preferred, then the network country, and an empty string is returned if
     * neither is set. Upper-casing with Locale.US avoids locale-specific case rules. For example,
     * "us" becomes "US", and observeLanguages lowercases it back to "us".
     */
    private fun getCountryCode(context: Context): String {
        val telephonyManager = context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val countryCode = telephonyManager.simCountryIso
        if (countryCode != null && countryCode.isNotEmpty()) {
            return countryCode.uppercase(Locale.US)
        }
        val networkCountryIso = telephonyManager.networkCountryIso
        if (networkCountryIso != null && networkCountryIso.isNotEmpty()) {
            return networkCountryIso.uppercase(Locale.US)
        }
        return ""
    }

    /**
     * In the first-run flow, the in-app purchase screen opens only when all of these hold: remote
     * config enables remove-ads, the network is up, subscription setup has not failed, ads are not
     * already removed, and the installer passes the check. Every other path opens online themes,
     * and this activity stays on the back stack. In the settings flow, a selection restarts from
     * the splash screen and finishAffinity clears the task. Without a selection, only this screen
     * closes.
     */
    private fun navigateNext() {
        if (intent.getBooleanExtra("fromSplashOrSetting", true)) {
            if (AdsConfig.remoteConfig.getBoolean(PreferenceKeys.is_remove_ads)) {
                if (Utils.isNetworkConnected(this) && !PreferenceManager.getBooleanData(this, PreferenceKeys.in_app_subscription_setup_failed)) {
                    if (!PreferenceManager.getBooleanData(this, PreferenceKeys.is_remove_ads) && verifyInstallerId(this)) {
                        startActivity(Intent(this, InAppActivity::class.java))
                    } else {
                        openOnlineThemes()
                    }
                } else {
                    openOnlineThemes()
                }
            } else {
                openOnlineThemes()
            }
        } else {
            if (adapter?.getSelectedLanguage() != null) {
                startActivity(Intent(this, SplashScreenActivity::class.java))
                finishAffinity()
            } else {
                finish()
            }
        }
    }

    private fun observeLanguages() {
        // The observer is tied to this activity's lifecycle, and null lists are ignored. The fetch
        // receives the lowercased country code, which may be empty.
        languageViewModel?.languages?.observe(this) { languages ->
            if (languages != null) {
                setupLanguageList(languages)
            }
        }
        languageViewModel?.fetchLanguages(this, getCountryCode(this).lowercase())
    }

    /**
     * The first delivery builds the layout manager and adapter. Later deliveries only swap the
     * data through setLanguages, which keeps the existing adapter.
     */
    private fun setupLanguageList(languages: ArrayList<AppLanguageModel>) {
        if (adapter == null) {
            layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // The preselection defaults to "en", but showAdThenSave compares against a default of
            // "". With nothing stored, English is preselected if present, and pressing Next
            // compares "en" with "", so the save proceeds.
            val selectedLanguage = languages.firstOrNull { it.languageCode == PreferenceManager.getStringData(this, "languageCode", "en") }
            // The adapter is given an empty selection callback. The current choice is read on
            // demand through getSelectedLanguage instead.
            adapter = AppLanguageAdapter(this, languages, selectedLanguage) {
            }
            binding?.languageList?.layoutManager = layoutManager
            binding?.languageList?.adapter = adapter
        } else {
            adapter?.setLanguages(languages)
        }
    }
}
