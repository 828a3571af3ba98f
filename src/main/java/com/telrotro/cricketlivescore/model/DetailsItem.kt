/*
 * Gson maps an item pairing optional match details with a detail page URL string.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class DetailsItem(

    @field:c("matchdetails")
    val matchdetails: Matchdetails? = null,

    @field:c("detailpageurl")
    val detailpageurl: String? = null
)
