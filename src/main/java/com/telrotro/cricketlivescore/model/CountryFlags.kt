/*
 * Gson maps a response carrying flag entries and an optional status string.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class CountryFlags(

    @field:c("flags_list")
    val flagsList: List<FlagsListItem>,

    @field:c("status")
    val status: String? = null
)
