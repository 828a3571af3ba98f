/*
 * Gson target for the live-score list response: a status, a message and a list of match details.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class LiveScoreModel(

    @field:c("details")
	val details: List<DetailsItem>,

    @field:c("message")
	val message: String? = null,

    @field:c("status")
	val status: String? = null
)
