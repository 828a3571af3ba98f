/*
 * Holds ad settings: flags for banner, interstitial and app-open ads, plus a game zone URL, all
 * with defaults.
 */
package com.example.base_module

import androidx.annotation.Keep

@Keep
data class RcAdmobManager(
    val enable_banner_all_screen: Boolean = true,
    val enable_interstitial_all_screen: Boolean = true,
    val enable_app_open_ad: Boolean = true,
    val enable_banner_at_home: Boolean = true,
    var gamezone_url: String = ""
)
