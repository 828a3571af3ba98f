/*
 * Pairs two immutable ID strings, both required, and equality compares both.
 */
package com.selrabex.common.utilities.ads.model

import androidx.annotation.Keep

@Keep
data class AdIdModel(
    val firstId: String, val backId: String
) {

}
