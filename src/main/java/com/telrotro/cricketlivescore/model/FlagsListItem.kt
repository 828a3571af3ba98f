/*
 * Gson maps one flag entry, and every field is optional, so JSON keys that are absent stay null.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class FlagsListItem(

    @field:c("country_iso_code")
    val countryIsoCode: String? = null,

    @field:c("flag_image")
    val flagImage: String? = null,

    @field:c("id")
    val id: String? = null
)
