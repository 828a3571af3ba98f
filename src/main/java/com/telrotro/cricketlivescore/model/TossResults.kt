/*
 * Maps the same three JSON keys as Toss and TossResult; any key left unset stays null after Gson
 * parses it.
 */
package com.telrotro.cricketlivescore.model

import com.google.gson.annotations.SerializedName as c

data class TossResults(

	@field:c("decision")
	val decision: String? = null,

	@field:c("tossWinnerName")
	val tossWinnerName: String? = null,

	@field:c("tossWinnerId")
	val tossWinnerId: Int? = null
)
