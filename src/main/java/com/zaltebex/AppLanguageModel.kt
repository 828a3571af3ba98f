/*
 * Describes one selectable language with its id, country, names, code and an optional flag bitmap.
 * The last four fields have no defaults.
 */
package com.zaltebex

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class AppLanguageModel(
    var id: Int = 0,
    var countryName: String = "",
    var countryCode: String = "",
    var languageName: String?,
    var languageTranslatedName: String?,
    var languageCode: String?,
    var flag: Bitmap?
)
